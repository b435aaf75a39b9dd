/*
 * Gathers the SDK's failure codes as negative int constants, most of them followed by a MSG_
 * string carrying the Chinese text, so a code and its message can be reported together. Codes are
 * grouped by number: -10001 to -10014 for initialization, -20000 to -20002 for checks before a
 * load starts, -20100 onward for load and bidding outcomes, and -20130 onward for splash cases,
 * with -1003 standing apart from these blocks. Every value is a compile-time constant that callers
 * inline.
 */
package com.jaldavan.sdk.config;

/**
 * 稀鹿广告SDK所有的错误码都是负数
 */
public interface ADXiluErrorConfig {
    /***********************************************初始化错误码************************************************/
    //sdk的appID错误
    int APPID_EMPTY = -10001;
    /**
     * Interface fields are implicitly public static final compile-time constants, so callers
     * inline these values. Changing a number takes effect in other modules only after they are
     * recompiled. Most codes have a matching MSG_ string with the same suffix.
     */
    String MSG_APPID_EMPTY = "AppId不能为空";
    //sdk初始化必须在主线程中调用
    int INIT_NOT_IN_MAIN_THREAD = -10002;
    String MSG_INIT_NOT_IN_MAIN_THREAD = "SDK初始化必须在主线程";
    //天目平台适配器为空
    int ADMOBILETOP_ADAPTER_IS_NULL = -10003;
    String MSG_ADMOBILETOP_ADAPTER_IS_NULL = "天目平台不能为空, 请检查导入和混淆情况";
    //平台没有初始化或初始化没有成功
    int ADAPTER_IS_NOT_INITED = -10004;
    String MSG_ADAPTER_IS_NOT_INITED = "没有初始化或者初始化没有成功, 可能没有导入该平台需要的SDK或者混淆配置不正确";
    //APP初始化OAID工具必须集成
    int INIT_OAID_MUST_COMPILE = -10005;
    String MSG_INIT_OAID_MUST_COMPILE = "OAID必须集成, 如已经集成请检查混淆是否正确";
    //初始化结果为空
    int INIT_RESULT_EMPTY = -10006;
    String MSG_INIT_RESULT_EMPTY = "初始化接口数据为空";
    //没有初始化KEY
    int INIT_KEY_EMPTY = -10007;
    String MSG_INIT_KEY_EMPTY = "初始化接口KEY为空";
    //初始化结果解密失败
    int INIT_RESULT_DECRYPT_FAILED = -10008;
    String MSG_INIT_RESULT_DECRYPT_FAILED = "初始化接口数据解密失败";
    //初始化结果解析失败
    int INIT_RESULT_PARSE_FAILED = -10009;
    String MSG_INIT_RESULT_PARSE_FAILED = "初始化接口数据解析失败";
    //平台对应的支持xilu sdk为空
    int INIT_ADAPTER_SUPPORT_XILU_SDK_IS_EMPTY = -10010;
    String MSG_INIT_ADAPTER_SUPPORT_XILU_SDK_IS_EMPTY = "平台AdapterSdk支持的ADXiluSdk版本为空";
    //平台不支持当前版本sdk
    int INIT_ADAPTER_SUPPORT_VERSION_HAS_NOT_CONTAINS = -10011;
    String MSG_INIT_ADAPTER_SUPPORT_VERSION_HAS_NOT_CONTAINS = "平台AdapterSdk不支持当前版本的ADXiluSdk";
    //没有调用初始化方法
    int INIT_METHOD_NOT_CALL = -10012;
    String MSG_INIT_METHOD_NOT_CALL = "没有调用初始化方法";
    //初始化数据为空
    int INIT_DATA_IS_NULL = -10013;
    String MSG_INIT_DATA_IS_NULL = "请求的初始化数据为空";
    //OAID适配工具必须集成
    int INIT_OAID_ADAPTER_MUST_COMPILE = -10014;
    String MSG_INIT_OAID_ADAPTER_MUST_COMPILE = "OAID适配器必须集成, 如已经集成请检查混淆是否正确";

    /***********************************************请求广告错误码************************************************/
    //必须在主线程中获取广告
    int AD_FAILED_MUST_LOAD_AD_IN_MAIN_THREAD = -20000;
    /**
     * The -200xx block covers the caller's own preconditions, namely thread, container and a live
     * host, checked before any platform is asked for an ad.
     */
    String MSG_AD_FAILED_MUST_LOAD_AD_IN_MAIN_THREAD = "必须在主线程获取广告";
    //广告容器不能为空
    int AD_FAILED_CONTAINER_IS_EMPTY = -20001;
    String MSG_AD_FAILED_CONTAINER_IS_EMPTY = "广告容器不能为空";
    //稀鹿广告已被释放或者传入的Activity或Fragment为空
    int AD_FAILED_XILU_AD_IS_RELEASED = -20002;
    String MSG_AD_FAILED_XILU_AD_IS_RELEASED = "广告对象已被释放或者传入的Activity或Fragment为空";


    //在超时范围内没有拿到广告数据
    int AD_FAILED_TIME_OUT = -20100;
    /**
     * From -20100 the codes describe what happened during the load itself rather than bad input.
     */
    String MSG_AD_FAILED_TIME_OUT = "获取广告超时";
    //所有三方平台均没有拿到广告
    int AD_FAILED_ALL_PLATFORM_NO_AD = -20101;
    /**
     * The text points the reader to descList for the per-platform detail behind this outcome.
     */
    String MSG_AD_FAILED_ALL_PLATFORM_NO_AD = "所有三方广告位均没有获取到广告，请结合descList排查原因";
    //执行获取广告的方法的时候出现未知异常
    int AD_FAILED_GET_AD_EXCEPTION = -20102;
    String MSG_AD_FAILED_GET_AD_EXCEPTION = "获取广告时发生未知异常";
    //posId为空
    int AD_FAILED_POS_ID_IS_EMPTY = -20103;
    String MSG_AD_FAILED_POS_ID_IS_EMPTY = "PosId不能为空";
    //初始化数据为空
    int AD_FAILED_INIT_DATA_IS_EMPTY = -20104;
    String MSG_AD_FAILED_INIT_DATA_IS_EMPTY = "初始化数据为空，可能是没有本地缓存的初始化数据并且初始接口请求失败";
    //appID和包名不匹配
    int AD_FAILED_PACKAGE_NAME_MISMATCH = -20105;
    String MSG_AD_FAILED_PACKAGE_NAME_MISMATCH = "AppId和包名不匹配";
    //没有找到当前PosId的配置信息
    int AD_FAILED_AD_FAILED_PLATFORM_POS_IDS_EMPTY = -20106;
    /**
     * These literals are joined into one constant at compile time, and the embedded \n breaks put
     * each of the three listed causes on its own line when shown.
     */
    String MSG_AD_FAILED_AD_FAILED_PLATFORM_POS_IDS_EMPTY = "没有找到当前PosId的配置信息，主要有以下三种情况 :\n" +
            "1、初始化失败，本地没有初始化配置信息并且远程拉取初始化配置失败了，请检查网络或AppId是否正确；\n" +
            "2、传入的PosId有误；\n" +
            "3、如果前两条均正常，请后台检查该PosId是否配置并开启了三方平台的广告位信息";
    //三方平台的PosId为空
    int AD_FAILED_PLATFORM_POS_ID_EMPTY = -20107;
    String MSG_AD_FAILED_PLATFORM_POS_ID_EMPTY = "平台的广告位信息为空";
    //PosID对应的广告类型不匹配
    int AD_FAILED_POS_ID_MISMATCH = -20108;
    String MSG_AD_FAILED_POS_ID_MISMATCH = "该PosId对应的广告类型不匹配";
    //不支持当前广告类型
    int AD_FAILED_ADAPTER_IS_NOT_SUPPORT_AD_TYPE = -20109;
    String MSG_AD_FAILED_ADAPTER_IS_NOT_SUPPORT_AD_TYPE = "暂不支持当前广告类型";
    //返回的广告对象为空
    int AD_FAILED_AD_IS_EMPTY = -20110;
    String MSG_AD_FAILED_AD_IS_EMPTY = "返回的广告数据为空";
    //已经达到展示上限
    int AD_FAILED_ATTAIN_FREQUENCY = -20112;
    String MSG_AD_FAILED_ATTAIN_FREQUENCY = "已达到展示上限";
    //不支持激励广告
    int AD_FAILED_NOT_SUPPORT_REWARD_AD = -20111;
    /**
     * Declared after -20112, so the numbers do not follow declaration order; match codes by value,
     * never by position.
     */
    String MSG_AD_FAILED_NOT_SUPPORT_REWARD_AD = "不支持激励广告";
    //初始化失败,需要阻止请求
    int AD_FAILED_INIT_REQUEST_IS_FAILED_NEED_PREVENT = -20113;
    /**
     * Ends with " : ", so the text is meant to have a reason appended after it.
     */
    String MSG_AD_FAILED_INIT_REQUEST_IS_FAILED_NEED_PREVENT = "初始化配置信息拉取失败并需要阻止广告加载 : ";
    //打底广告数据为空
    int AD_FAILED_AD_FAILED_DEFAULT_AD_EMPTY = -20114;
    String MSG_AD_FAILED_AD_FAILED_DEFAULT_AD_EMPTY = "打底广告信息不能为空";
    //所有平台的竞价广告均无填充
    int AD_FAILED_ALL_PLATFORM_BID_NO_AD = -20115;
    String MSG_AD_FAILED_ALL_PLATFORM_BID_NO_AD = "所有三方竞价广告位均没有获取到广告";
    //本次请求没有命中概率,自动跳过
    int AD_FAILED_PLATFORM_NO_HIT = -20116;
    /**
     * Covers a request that is skipped by a probability draw rather than one that fails.
     */
    String MSG_AD_FAILED_PLATFORM_NO_HIT = "本次请求没有命中概率，自动跳过";
    //当前广告源开启了强刷新,禁止参与竞价
    int AD_FAILED_PLATFORM_ALREADY_OPEN_COMPEL_REFRESH = -20117;
    String MSG_AD_FAILED_PLATFORM_ALREADY_OPEN_COMPEL_REFRESH = "当前广告源开启了强刷新功能，禁止参与竞价，请在ADXilu后台关闭该功能后重试";
    //竞价C2S模式加载器初始化异常
    int AD_FAILED_ADAPTER_IS_C2S_BID_INIT_ERROR = -20118;
    String MSG_AD_FAILED_ADAPTER_IS_C2S_BID_INIT_ERROR = "竞价广告C2S模式加载器初始化异常";
    //当前平台广告位没有竞价权限
    int AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION = -20119;
    String MSG_AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION = "当前平台广告位没有竞价权限";
    //当前包名为空
    int AD_FAILED_PACKAGE_NAME_IS_EMPTY = -20120;
    String MSG_AD_FAILED_PACKAGE_NAME_IS_EMPTY = "当前应用包名为空";
    //瀑布流预加载模式加载器初始化异常
    int AD_FAILED_ADAPTER_PRE_LOAD_AD_ERROR = -20121;
    String MSG_AD_FAILED_ADAPTER_PRE_LOAD_AD_ERROR = "瀑布流预加载模式加载器初始化异常";
    //广告源获取广告超时
    int AD_FAILED_AD_SOURCE_TIMEOUT = -20122;
    /**
     * The plain text with no placeholders, also used as the prefix of the formatted message below.
     */
    String MSG_AD_FAILED_AD_SOURCE_TIMEOUT2 = "广告源获取广告超时";
    /**
     * Format string taking two ints in order: the ad source timeout, then the whole placement
     * timeout, both in milliseconds. For example, String.format(MSG_AD_FAILED_AD_SOURCE_TIMEOUT,
     * 3000, 5000) puts 3000ms and 5000ms in those two places. A non-integer argument makes %d
     * throw IllegalFormatConversionException.
     */
    String MSG_AD_FAILED_AD_SOURCE_TIMEOUT = MSG_AD_FAILED_AD_SOURCE_TIMEOUT2 + ",当前广告源超时时长：%1$dms,广告位总超时时长：%2$dms";
    //广告还未准备好
    int AD_NOT_READY_YET = -20123;
    /**
     * The text names onAdReceive as the callback after which showing the ad is allowed.
     */
    String MSG_AD_NOT_READY_YET = "广告还未准备好，请在onAdReceive回调后再展示广告";
    //开屏广告出现未知异常
    int AD_SPLASH_UNKNOWN_ERROR = -20124;
    String MSG_AD_SPLASH_UNKNOWN_ERROR = "开屏广告出现未知异常";
    //开屏广告出现未知异常
    int AD_SPLASH_UNKNOWN_ERROR2 = -20125;
    //开屏广告出现未知异常
    int AD_SPLASH_UNKNOWN_ERROR3 = -20126;
    //请求过期
    int AD_REQUEST_EXPIRED = -1003;
    /**
     * -1003 lies outside the -100xx and -200xx blocks but is still negative, in line with the rule
     * stated on the interface.
     */
    String MSG_AD_REQUEST_EXPIRED = "请求过期";
    //开屏父布局为空或不可见
    int AD_PARENT_LAYOUT_IS_EMPTY_OR_INVISIBLE = -20130;
    /**
     * From -20130 the codes cover splash layout, error, object and display-timeout cases.
     */
    String MSG_AD_PARENT_LAYOUT_IS_EMPTY_OR_INVISIBLE = "开屏父布局为空或不可见";
    //开屏广告错误信息为空
    int AD_SPLASH_ERROR_IS_NULL = -20131;
    String MSG_AD_SPLASH_ERROR_IS_NULL = "开屏广告错误信息为空";
    //开屏广告对象为空
    int AD_SPLASH_INFO_IS_NULL = -20132;
    String MSG_AD_SPLASH_INFO_IS_NULL = "开屏广告对象为空";
    //开屏广告展示超时
    int AD_SPLASH_DISPLAY_TIMEOUT = -20133;
    String MSG_AD_SPLASH_DISPLAY_TIMEOUT = "开屏广告展示超时";
    /**
     * 并行加载错误码
     */
    //本轮并发请求失败
    int AD_FAILED_PARALLEL_LOADER = -20134;
    /**
     * Reports that one round of parallel requests failed, which is distinct from -20101, where
     * every platform returned no ad.
     */
    String MSG_AD_FAILED_PARALLEL_LOADER = "本轮并发请求失败";
}
