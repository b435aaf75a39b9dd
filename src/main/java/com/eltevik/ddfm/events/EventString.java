/*
 * Holds string keys used as event payloads, plus a nested message type about radio playback. Three
 * keys are final and typed as Object; the others are non-final String fields.
 */
package com.eltevik.ddfm.events;

public class EventString {
    public static String LOGIN_BACK_PRESSED_OR_FAIL = "login_back_pressed_or_fail";
    public static String CHANGE_USER_INFO = "ChangeUserInfo";
    public static String RELOAD_BUTTON_STATE = "reload_button_state";
    public static String HOME_TAB_UPDATE = "home_tab_update";
    public static String UPDATE_USER_INFO = "update_user_info";
    public static final Object JUMP_TO_SUBMIT_WORK = "jump_to_submit_work";
    public static final Object JUMP_TO_SUBMIT_WORK_INFO = "jump_to_submit_work_info";
    public static final Object STOP_ANI = "stop_ani";
    public static String UPDATE_MESSAGE_NUM = "update_message_num";
    public static String TIM_LOGIN = "tim_login";

    /**
     * Built one of two ways: with a program id, leaving audioPos 0 and serviceToActivity false, or
     * with a position and the serviceToActivity flag, leaving programId null.
     */
    public static class RadioIngCall {
        public String programId;
        public int audioPos;
        public boolean serviceToActivity = false;

        public RadioIngCall(String programId) {
            this.programId = programId;
        }

        public RadioIngCall(int pos, boolean serviceToActivity) {
            this.audioPos = pos;
            this.serviceToActivity = serviceToActivity;
        }

        public String getProgramId() {
            return programId;
        }

        public boolean isServiceToActivity() {
            return serviceToActivity;
        }
    }
}
