/*
 * Drives the personal page: it shows the installed version name and switches between the sign-in
 * prompt and the signed-in user's name, savings and avatar. It opens in-app screens or browser
 * URLs chosen by numeric type codes. Updating takes two steps that share the version field.
 * onUpdateOldClick asks the server for the latest version and, if it is newer, stores it and swaps
 * the old layout for the upgrade layout. onUpdateProClick then downloads that version's file on a
 * background thread, posts progress to the UI thread, and hands the file to the package installer.
 */
package com.welvolor.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.dataoke.shoppingguide.app49531.R;
import com.welvolor.shoppingguide.model.UserBean;
import com.welvolor.shoppingguide.model.VersionBean;
import com.welvolor.shoppingguide.network.ShopApi;
import com.welvolor.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.welvolor.shoppingguide.page.index.aindex.IndexActivity;
import com.welvolor.shoppingguide.page.index.personal.IndexPersonalView;
import com.welvolor.shoppingguide.page.personal.login.UserLoginActivity;
import com.welvolor.shoppingguide.util.common.LoginStatusUtil;
import com.welvolor.shoppingguide.util.format.PriceFormatter;
import com.welvolor.shoppingguide.util.picload.PicLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final IndexPersonalView view;
    // the newer version found by onUpdateOldClick
    private VersionBean version;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        // The current-version and upgrade labels both start with the installed version name; the
        // upgrade label is overwritten with the server's name once a newer version is found.
        String name = packageInfo().versionName;
        view.getVersionNameOldView().setText(name);
        view.getVersionNameProView().setText(name);
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = view.getHostActivity();
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData() {
        // A null stored name means nobody is signed in. The sign-in prompt is visible exactly when
        // the user name and savings block are hidden.
        String name = LoginStatusUtil.getUserName(view.getHostActivity());
        int visibility = name == null ? View.GONE : View.VISIBLE;
        view.getLoginRegisterView().setVisibility(name == null ? View.VISIBLE : View.GONE);
        view.getUserNameView().setVisibility(visibility);
        view.getSaveMoneyBaseLayout().setVisibility(visibility);
        // When signed out, the avatar falls back to a placeholder and no request is sent.
        if (name == null) {
            view.getUserLogoView().setImageResource(R.drawable.ic_placeholder);
            return;
        }
        // The stored name shows at once, so the page is filled even if the request below fails; on
        // success, the server's name, formatted savings and avatar replace it.
        view.getUserNameView().setText(name);
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        ShopApi.get("api/user", params, UserBean.class, new ShopApi.Callback<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                view.getUserNameView().setText(result.getName());
                view.getSaveMoneyValueView().setText(PriceFormatter.format(result.getSaved()));
                PicLoader.displayImage(view.getHostActivity(), result.getLogo(), view.getUserLogoView());
            }

            @Override
            public void onError(Exception e) {
                // the name kept on the device stays
            }
        });
    }

    @Override
    public void onPageVisible() {
        // nothing more: the fragment's lazyLoad runs loadData right before this on every show
    }

    @Override
    public void openPersonalPage(int type) {
        Activity activity = view.getHostActivity();
        // Handled codes run from 20005 to 20010. 20005 switches the host's tab to collections,
        // which needs the host to be an IndexActivity; 20006 opens BrowseGoodsActivity. The rest
        // index the URL array by type - 20007; for example, 20009 gives index 2, the about URL.
        if (type == 20005) {
            ((IndexActivity) activity).showTab(IndexActivity.TAB_COLLECT);
        } else if (type == 20006) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else {
            // 20007 feedback, 20008 service, 20009 about, 20010 help
            openUrl(new int[]{R.string.url_feedback, R.string.url_service, R.string.url_about,
                    R.string.url_help}[type - 20007]);
        }
    }

    @Override
    public void openShoppingPage(int type) {
        // 30001 opens the cart URL; any other code opens the orders URL.
        openUrl(type == 30001 ? R.string.url_cart : R.string.url_orders);
    }

    private void openUrl(int url) {
        Activity activity = view.getHostActivity();
        // The URL comes from a string resource and is opened with ACTION_VIEW by whichever app
        // handles it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))));
    }

    @Override
    public void onShareClick() {
        // A plain-text ACTION_SEND lets the user pick any app that accepts shared text; the text
        // comes from a string resource.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, view.getHostActivity().getString(R.string.txt_share_text));
        view.getHostActivity().startActivity(intent);
    }

    @Override
    public void onUpdateOldClick() {
        ShopApi.get("api/version", null, VersionBean.class, new ShopApi.Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean result) {
                // Compares the server's integer version code with the installed one, and only a
                // strictly higher code counts as an update; for example, 12 from the server
                // against 11 installed shows the upgrade layout.
                if (result.getVersion_code() > packageInfo().versionCode) {
                    version = result;
                    view.getUpdateOldLayout().setVisibility(View.GONE);
                    view.getUpdateProLayout().setVisibility(View.VISIBLE);
                    view.getVersionNameProView().setText(result.getVersion_name());
                    view.getVersionNameNotificationProView().setText(result.getNotes());
                } else {
                    view.getVersionNameNotificationOldView().setText(R.string.txt_up_to_date);
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure, the old layout's notification shows the load-failed text and the
                // version field stays as it was.
                view.getVersionNameNotificationOldView().setText(R.string.txt_load_failed);
            }
        });
    }

    @Override
    public void onUpdateProClick() {
        final Activity activity = view.getHostActivity();
        // The file goes into the app's external files directory under a fixed name, overwriting
        // any earlier download; the FileProvider authority used below must cover this directory.
        final File file = new File(activity.getExternalFilesDir(null), "update.apk");
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        // Network and file I/O run on a new thread because Android forbids network access on the
        // main thread; every widget update goes back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the version field, so onUpdateOldClick must have found a newer version
                    // before this runs.
                    HttpURLConnection connection = (HttpURLConnection) new URL(version.getFile()).openConnection();
                    // The length comes from the response header and turns the bytes read into a
                    // percentage.
                    long length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Progress example: 4,096,000 bytes of an 8,192,000-byte file gives
                        // 4096000 * 100 / 8192000 = 50%. Multiplying before dividing keeps the
                        // long arithmetic from truncating every step to 0.
                        showDownloadStatus(done * 100 / length + "%");
                    }
                    out.close();
                    in.close();
                    // The installer starts only after both streams are closed, so it sees the
                    // complete file.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Sharing the file with the installer needs a content URI from the
                            // FileProvider whose authority is the package name plus ".files"; the
                            // read-permission flag below lets the installer open that URI.
                            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".files",
                                    file), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(intent);
                        }
                    });
                } catch (IOException e) {
                    // Any I/O failure replaces the percentage with the load-failed text.
                    showDownloadStatus(activity.getString(R.string.txt_load_failed));
                }
            }
        }).start();
    }

    /**
     * Posts a status text to the UI thread, because the download thread calls it.
     */
    private void showDownloadStatus(final String status) {
        view.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.getDownloadStatusView().setText(status);
            }
        });
    }

    /**
     * Looks up this app's own package, so NameNotFoundException is not expected and is rethrown
     * unchecked.
     */
    private PackageInfo packageInfo() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
