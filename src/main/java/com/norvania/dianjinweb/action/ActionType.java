/*
 * Maps the numeric act code sent by the page to the BaseAction subclass that handles it. Each
 * constant pairs one code with one handler class.
 */
package com.norvania.dianjinweb.action;

public enum ActionType {

    /** 1.获取广告列表 */
    SHOW_LIST(1, ShowListAction.class),

    /** 2.获取余额积分 */
    GET_BALANCE(2, BalanceAction.class),

    /** 3.下载任务 */
    DOWNLOAD_APP(3, DownloadAppAction.class),

    /** 4.安装App */
    INSTALL_APP(4, InstallAppAction.class),

    /** 5.打开App */
    OPEN_APP(5, OpenAppAction.class),

    /** 6.下载管理 */
    DOWNLOAD_MANAGER(6, DownloadManagerAction.class),

    /** 7.展示广告详情 */
    SHOW_DETAIL(7, ShowDetailAction.class),

    /** 8.刷新广告列表 */
    REFRESH(8, RefreshAction.class),

    /** 9.返回 */
    BACK(9, BackAction.class),

    /** 10.刷新广告详情 */
    REFRESH_DETAIL(10, RefreshDetailAction.class),

    /** 未识别 */
    UNKONW(-1, BaseAction.class);

    public int code;

    public Class<? extends BaseAction> handlerClass;

    ActionType(int code, Class<? extends BaseAction> handlerClass) {
        this.code = code;
        this.handlerClass = handlerClass;
    }

    /**
     * Scans values() in order and returns the first constant whose code matches, so codes must
     * stay unique. For example, 7 gives SHOW_DETAIL, while 0 or 11 fall through to UNKONW, whose
     * handler is the abstract BaseAction itself.
     */
    public static ActionType fromCode(int code) {
        for (ActionType type : values())
            if (type.code == code)
                return type;

        return UNKONW;
    }
}
