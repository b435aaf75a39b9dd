/*
 * Switches one text field between a custom input panel (a KPSwitchPanelLinearLayout) and the soft
 * keyboard. KPSwitch makes a button's click call switchPanelKeyboard, which uses the panel's
 * current visibility to choose a direction. showPannel shows the panel and hides the keyboard;
 * showKeyboard hides the panel and opens the keyboard on the field. In both directions the
 * button's icon is swapped when it is an ImageView, so the icon shows the mode the next tap will
 * switch to.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.pansoft.dingdongfm3.R;

/**
 * KPSwitch辅助类
 */
public class KPUtil {
    /**
     * 输出和键盘切换的方法
     *
     * @param kpswitch  KPSwitchPanelLinearLayout 输出
     * @param iv        切换按钮
     * @param editText  输入框
     */
    public static void KPSwitch(final KPSwitchPanelLinearLayout kpswitch,ImageView iv, final View editText){
        // A null button gets no listener, so nothing here can toggle the panel; the panel and
        // field are captured as passed, with no null check.
        if (iv != null){
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPanelKeyboard(v,kpswitch,editText);// 切换输出/键盘
                }
            });
        }
    }

    /**
     * 切换版面输出与键盘输出
     *
     * @param button
     * @param panelLayout
     * @param editText
     */
    public static void switchPanelKeyboard(View button, KPSwitchPanelLinearLayout panelLayout, View editText){
        // Panel visibility is the only state read: INVISIBLE and GONE both count as hidden and
        // send the tap to showPannel.
        if (panelLayout.getVisibility() == View.VISIBLE){ // 版面输出转为键盘输出
            KPUtil.showKeyboard(button,panelLayout,editText);
        }else{ // 键盘输出转为版面输出
            KPUtil.showPannel(button,panelLayout);
        }
    }

    /**
     * 输出
     *
     * @param button
     * @param emotionLayout
     */
    public static void showPannel(View button,View emotionLayout){
        emotionLayout.setVisibility(View.VISIBLE);
        if (button instanceof ImageView){
            ((ImageView)button).setImageResource(R.mipmap.rt_keyboard); // 设置键盘按钮
        }

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) emotionLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the panel's window token, and only when the input method
        // manager reports an active input.
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(emotionLayout.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 键盘
     *
     * @param button
     * @param emotionLayout
     * @param editText
     */
    public static void showKeyboard(View button, View emotionLayout, View editText){
        if (button instanceof ImageView){
            ((ImageView)button).setImageResource(R.mipmap.rt_emotion); // 设置键盘按钮
        }
        // GONE, unlike INVISIBLE, removes the panel from layout, so the space it held is freed for
        // the keyboard.
        emotionLayout.setVisibility(View.GONE);
        KeyboardUtil.showKeyboard(editText); // 弹出键盘
    }

}
