/*
 * Login gates that read the current user through LoginUserUtil. When login is needed they open
 * LoginActivity and return false. The two-argument loginToDo can also require a bound phone,
 * showing a BindDialogFragment when the user has none. A true result means the caller may go
 * ahead.
 */
package com.eltevik.ddfm.utils.tool;

import android.content.Context;

import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.BindDialogFragment;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * 登陆
 */
@Deprecated
public class LoginUtils {

    /**
     * 判断用户状态
     * @return
     */
    public static boolean isSomeoneLogin(Context activity) {
        // The context is ignored; only the stored user's login flag is checked.
        return !LoginUserUtil.getLoginUser().isNeedLogin();
    }

    /**
     * 如果用户未登录，跳转到登录页面
     *
     * @param activity
     */
    public static boolean loginToDo(Context activity) {
        // Opens the login screen as a side effect before returning false.
        if (isSomeoneLogin(activity))
            return true;
        LoginActivity.open();
        return false;
    }

    /**
     * 弹出提示框，提示该用户是否绑定了手机，如果没有弹出绑定手机框。如果未登录，跳转至登录界面
     *
     * @param checkPhone 是否需要检查绑定手机
     * @return
     */
    public static boolean loginToDo(Context activity, boolean checkPhone) {
        // Unlike isSomeoneLogin, this passes the context to getLoginUser.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser(activity);
        if (loginUser.isNeedLogin()) {
            LoginActivity.open();
            return false;
        } else { // 检查是否绑定手机
            if (checkPhone && !loginUser.hasLoginPhone()) { // 用户未绑定手机
                BindDialogFragment bindFragment = BindDialogFragment.newInstance();
                // The dialog goes on the top activity's FragmentManager with tag "BindPhone", not
                // on the given context.
                bindFragment.show(ActivityUtils.getTopActivity().getFragmentManager(), "BindPhone");
                return false;
            }
            
            return true;
        }
    }
}
