package com.welvolor.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/*菜单接口*/
public interface IndexPersonalView {

    // 宿主 Activity
    Activity getHostActivity();


    /*---- 累计省控件 ----  */
    // 累计省控件父布局
    LinearLayout getSaveMoneyBaseLayout();
    // 累计省控件内容
    TextView getSaveMoneyValueView();

    /* 用户基本信息相关 */
    // 用户头像
    ImageView getUserLogoView();
    // 用户名称
    TextView getUserNameView();
    // 登陆按钮
    TextView getLoginRegisterView();
    /*---- 分享实现 ----  */
    // 分享按钮
    LinearLayout getShareLayout();

    // 旧-检测更新
    // 检测更新-点击处理
    LinearLayout getUpdateOldLayout();
    // 更新检测控件-当前版本名称
    TextView getVersionNameOldView();
    // 版本更新内容(旧)
    TextView getVersionNameRemindOldView();
    // 更新检测控件-更新内容提示
    TextView getVersionNameNotificationOldView();
    /*---- 检测更新控件 ----  */
    // 版本升级检测控件
    LinearLayout getUpdateProLayout();
    // 版本检测
    LinearLayout getVersionNameProLayout();
    // 检测版本更新
    TextView getVersionNameRemindProView();
    // 当前版本名称
    TextView getVersionNameProView();
    // 版本更新内容
    TextView getVersionNameNotificationProView();
    /*---- 下载控件 ----  */
    //下载进度展示-Base
    LinearLayout getDownloadStatusLayout();
    // 下载状态文字显示
    TextView getDownloadStatusView();
}
