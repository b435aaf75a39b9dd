/* Stand-in for the Tencent IM SDK's V2TIMGroupManager (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    static final V2TIMGroupManager INSTANCE = new V2TIMGroupManager();

    V2TIMGroupManager() {
    }

    /** All members come in one page; filter picks the owner, admins or common members (0: all). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        Map<String, Integer> members = V2TIMManager.getInstance().members(groupID);
        if (members == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        for (Map.Entry<String, Integer> member : members.entrySet()) {
            int role = member.getValue();
            boolean match = switch (filter) {
                case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER -> role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
                case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN -> role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
                case V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON -> role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                default -> true;
            };
            if (match && nextSeq == 0) {
                result.add(new V2TIMGroupMemberFullInfo(member.getKey(), role));
            }
        }
        V2TIMManager.succeed(callback, new V2TIMGroupMemberInfoResult(result));
    }
}
