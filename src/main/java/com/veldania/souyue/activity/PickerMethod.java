package com.veldania.souyue.activity;

/**
 * 分享菜单选中某项后回调，position 为分享方式代码（PedShareMenu.SHARE_TO_*）
 */
public interface PickerMethod {

    /**
     * position is a share code, not a list index.
     */
    public void loadData(int position);
}
