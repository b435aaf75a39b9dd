/*
 * Maps a filled login strategy to an Observable that binds that third-party account to the
 * logged-in user. apply reads the user id and the strategy's id, name and type straight away. The
 * bind request is sent only when the returned Observable is subscribed. A result code of "0" emits
 * "success", and any other code emits an error carrying the server's message.
 */
package com.eltevik.ddfm.strategy.function;

import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.strategy.ThirdLoginStrategy;
import com.eltevik.ddfm.utils.LoginUserUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class BindFunction implements Function<ThirdLoginStrategy,ObservableSource<Object>> {
    @Override
    public ObservableSource<Object> apply(ThirdLoginStrategy builder) throws Exception {
        // These values are captured when apply runs, not at subscription, so the strategy must
        // already hold its response and unionid.
        String userid = LoginUserUtil.getLoginUser().getUser_id();
        String thirdpartyid = builder.getThirdPartyId();
        String thirdpartyname = builder.getUserName();
        String thirdpartytype = builder.getLoginType();

        // onAssembly passes the new Observable through any assembly hook registered with
        // RxJavaPlugins.
        return RxJavaPlugins.onAssembly(new Observable<Object>() { // 1. 创建被观察者 & 生产事件
            @Override
            public void subscribeActual(final Observer<? super Object> observer) {
                // 2. 通过通过订阅（subscribe）连接观察者和被观察者
                // 3. 创建观察者 & 定义响应事件的行为
                RetrofitManager.getInstance().create( PansoftRetrofitInterface.class)
                        .bindAccount(userid, thirdpartyid, thirdpartytype, thirdpartyname,"","","")
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver<CommonResonseBean>() {
                            public void onSuccess(CommonResonseBean resb) {
                                // This observer sends only onNext or onError and never onComplete,
                                // so downstream sees at most one item.
                                if("0".equals(resb.getResultcode())) {
                                    observer.onNext("success");
                                } else {
                                    observer.onError(new Exception(resb.getMessage()));
                                }
                            }
                        });
            }
        });

    }
}
