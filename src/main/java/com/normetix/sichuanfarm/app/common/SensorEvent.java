/*
 * Analytics event names and their labels. Built-in events use a leading dollar sign, and custom
 * events use camelCase values. These are followed by groups of labels, each under a heading naming
 * the event it belongs to. Only the string values matter to code that compares them: renaming a
 * constant keeps behavior, while changing a value yields a different name.
 */
package com.normetix.sichuanfarm.app.common;

public interface SensorEvent {
    //系统内置事件
    String APPSTART = "$AppStart"; //app启动（激活）事件
    String APPINSTALL = "$AppInstall"; //app安装事件
    String APPEND = "$AppEnd"; //app后台事件
    String APPVIEWSCREEN = "$AppViewScreen"; //app浏览页面
    String APPCLICK = "$AppClick";

    //App数据埋点
    String REGISTERINFORMATION = "registerInformation"; //注册
    String LOGIN = "login"; //登录
    String TRAININGCLASSEVALUATE = "trainingClassEvaluate"; //培训班评价
    String ICONCLICK = "iconClick"; //图标点击
    String MODELCLICK = "modelClick"; //模块点击
    String CONTENTLISTCLICK = "contentListClick"; //内容列表点击
    String COURSELISTCLICK = "courseListClick"; //课程列表点击
    String TRAININGINFORMATION = "trainingInformation"; //培训班信息
    String ITEMDETAILVIEW = "itemDetailView"; //条目浏览
    String COURSEBUTTONCLICK = "courseButtonClick"; //课程按钮点击
    String GETCODE = "getCode"; //请求短信验证码
    String VIEWCOURSESUBJECT = "viewCourseSubject"; //查看课程主题
    String JOINCOURSE = "joinCourse"; //加入学习
    String STARTWATCH = "startWatch"; //APP看视频开始点播
    String ENDWATCH = "endWatch"; //APP看视频播放中断或结束
    String WATCHBEHAVIORSNAPSHOT = "watchBehaviorSnapshot"; //app看视频行为的快照
    String CHECKWATCHBEHAVIOR = "checkWatchBehavior"; //app查看视频行为细节
    String TABCLICK = "tabClick"; //切换Tab
    String TAPCOURSEANNER = "tapCourseBanner"; //点击课程Banner
    String COURSESEARCH = "courseSearch"; //课程搜索
    String COURSESEARCHRESULT = "courseSearchResult"; //课程搜索结果
    String COURSESHARE = "courseShare"; //课程分享
    String BEANVIEW = "beanView"; //查看积分
    String BEANSHOPVIEW = "beanShopView"; //查看积分商城
    String EXCHANGECLICK = "exchangeClick"; //兑换商品
    String MYPAGECLICK = "mypageClick"; //我的页面点击
    String PUSHDELIVER = "PushDeliver"; //推送送达
    String PUSHCLICK = "PushClick"; //推送点击（open）
    String LESSONFAVORITE = "lessonFavorite"; //课程收藏/取消收藏
    String STUDYCOURSE = "studyCourse"; //开始学习课程
    String MYTRAINVIEW = "myTrainView"; //查看培训班列表
    String LOGINRESULT = "loginResult"; //登录结果查看
    String WATCHSHORTVIDEO = "watchShortVideo"; //APP看短视频
    String TOPICBUTTONCLICK = "topicButtonClick"; //icon按钮点击
    String COURSECOMMENT = "courseComment"; //课程评论
    String APPLYCLICK = "applyClick"; //APP报名

    /**
     * Feed and community events share the same value space as the course events above and do not
     * reuse any of their values.
     */
    String READFEED = "readFeed"; //Feed阅读
    String LIKEFEED = "likeFeed";  //Feed点赞
    String FOLLOW = "follow"; //Feed关注
    String COLLECTFEED = "collectFeed"; //Feed收藏
    String COMMENTFEED = "commentFeed"; //Feed评论
    String REPOSTFEED = "repostFeed"; // 转发Feed
    String SHAREFEED = "shareFeed"; // 分享Feed
    String POSTFEED = "postFeed"; //发布Feed
    String SIGNUP = "signUp"; //报名
    String CONTACTUSVIEW = "contactUsView"; //联系客服
    String COLUMNVIEW = "columnView"; //浏览栏目
    String SNSSEARCH = "SnsSearch"; //社区搜索
    String PUBLISHCLICK = "publishClick"; //发布按钮点击

    /*
     * 内容列表点击，分类级别
     */
    String CONTENT_LIST_TYPE_1 = "一级分类";
    /**
     * These two labels differ only in their first character, so any comparison must use the full
     * string.
     */
    String CONTENT_LIST_TYPE_2 = "二级分类";

    /*
     * 课程首页，点击底部按钮：扫码，选课
     */
    String COURSE_BUTTON_SCAN = "扫码";
    String COURSE_BUTTON_LESSON_CHOOSE = "选课";

    /**
     * 课程搜索 搜索方式
     */
    String COURSE_SEARCH_TYPE_CLICK_HISTORY = "点击搜索历史词";
    String COURSE_SEARCH_TYPE_INPUT_KEYWORD = "输入关键词";

    /**
     * 生产资料商城点击，商品类型
     */
    String MALL_ITEM_TYPE_REAL = "实物";
    String MALL_ITEM_TYPE_RECHARGE = "话费";
    String MALL_ITEM_TYPE_VIRTUAL = "虚拟";


    //我的培训
    String MY_TRAIN_VIEW_SOURCE_PAGE_MINE = "我的";
    /**
     * MY_TRAIN_VIEW_SOURCE_PAGE_MINE holds the same value as CONTACT_US_VIEW_SOURCE_PAGE_MINE
     * below, so the two cannot be told apart by value alone.
     */
    String MY_TRAIN_VIEW_SOURCE_PAGE_SCAN_QR_CODE = "扫二维码";
    String MY_TRAIN_VIEW_SOURCE_PAGE_CLASS = "课堂";

    /**
     * 联系客服，来源页面
     */
    String CONTACT_US_VIEW_SOURCE_PAGE_COURSE = "课程";
    String CONTACT_US_VIEW_SOURCE_PAGE_CLASS = "班级";
    /**
     * Equal in value to MY_TRAIN_VIEW_SOURCE_PAGE_MINE; only the event it accompanies separates
     * them.
     */
    String CONTACT_US_VIEW_SOURCE_PAGE_MINE = "我的";

    /**
     * 发布按钮点击（首页、社区）
     */
    String PUBLISH_CLICK_SOURCE_PAGE_HOME = "首页";
    /**
     * The two publish labels are distinct values, one per page that hosts the publish button.
     */
    String PUBLISH_CLICK_SOURCE_PAGE_SNS = "社区";

    /**
     * 登录结果
     */
    String LOGIN_RESULT_TYPE_IDCARD = "身份证登录";
    String LOGIN_RESULT_TYPE_PWD = "密码登录";
    /**
     * Same value as GET_CODE_CURRENT_PAGE_LOGIN below.
     */
    String LOGIN_RESULT_TYPE_AUTH_CODE = "手机号验证码登录";
    String LOGIN_RESULT_TYPE_ONE_KEY = "一键登录";

    /**
     * 请求短信验证码，来源页面
     */
    String GET_CODE_CURRENT_PAGE_FORGET_OLD_PWD = "忘记旧密码";
    /**
     * Same value as LOGIN_RESULT_TYPE_AUTH_CODE above.
     */
    String GET_CODE_CURRENT_PAGE_LOGIN = "手机号验证码登录";
    String GET_CODE_CURRENT_PAGE_FIND_PWD = "找回密码页面";
    String GET_CODE_CURRENT_PAGE_CLASS_EVALUATE = "班级评价";


    /**
     * 请求短信验证码，服务类型
     */
    String GET_CODE_SERVICE_TYPE_FORGET_OLD_PWD = "忘记旧密码";
    String GET_CODE_SERVICE_TYPE_LOGIN = "登录";
    String GET_CODE_SERVICE_TYPE_FIND_PWD = "找回密码";
    String GET_CODE_SERVICE_TYPE_CLASS_EVALUATE = "班级评价";

}
