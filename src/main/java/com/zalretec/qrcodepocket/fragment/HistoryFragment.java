/*
 * Shows the rows of the LitePal HistoryInfo table in a swipe list, in reverse of the order findAll
 * returns them, and lets the user share a row's image or delete it. finishCreateView creates the
 * wait dialog and calls initData, which either sets up the list, swipe menu and adapter or shows
 * the empty-state text. The swipe delete button leads to deleteCode, which fetches a server time
 * stamp, sends a signed delete request and, on success, removes the matching local rows and
 * reloads the list on the UI thread. onActivityResult reloads the list when another screen returns
 * result code 101.
 */
package com.zalretec.qrcodepocket.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalretec.qrcodepocket.R;
import com.zalretec.qrcodepocket.adapter.HistoryAdapter;
import com.zalretec.qrcodepocket.application.App;
import com.zalretec.qrcodepocket.base.BaseFragment;
import com.zalretec.qrcodepocket.bean.DeleteResponse;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.http.APIFunction;
import com.zalretec.qrcodepocket.http.ResponseDate;
import com.zalretec.qrcodepocket.http.RxService;
import com.zalretec.qrcodepocket.listener.RecyclerClickListener;
import com.zalretec.qrcodepocket.utils.AppConstant;
import com.zalretec.qrcodepocket.utils.CommonUtil;
import com.zalretec.qrcodepocket.utils.MyPermissionUtil;
import com.zalretec.qrcodepocket.utils.OSUtil;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;
import com.zalretec.qrcodepocket.view.WaitDialog;
import com.zalretec.qrcodepocket.wighet.DialogHelper;
import com.zalretec.qrcodepocket.wighet.SpacesItemDecoration;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 历史记录
 */
public class HistoryFragment extends BaseFragment {
    /**
     * Filled in by HistoryFragment_ViewBinding and set back to null when it unbinds, which is what
     * the delete callback checks before redrawing.
     */
    @BindView(R.id.rc_history)
    SwipeRecyclerView rc_history;
    @BindView(R.id.tv_no_history)
    TextView tv_no_history;
    private HistoryAdapter historyAdapter;
    private WaitDialog mWaitDialog;
    private byte[] codeBytes = null;
    /**
     * Only the first entry, the write permission, is checked before sharing, but both entries are
     * passed to the permission request.
     */
    private  final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void finishCreateView(Bundle state) {
        // Created before initData so that showDialog and hideDialog find it; both of them also
        // tolerate it being null.
        mWaitDialog = DialogHelper.getWaitDialog(getActivity(), getString(R.string.wait_loading));

        initData();
    }

    /**
     * Shows the dialog only when it is not already up, so calling this again while a request runs
     * does not stack dialogs.
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * The spacing decoration, swipe menu creator, menu listener and layout manager are set only
     * when rows exist. A fragment that opened empty therefore has none of them until
     * onActivityResult finds rows, sees a null adapter and calls back into this method.
     */
    private void initData() {
        List<HistoryInfo> historyInfos = DataSupport.findAll(HistoryInfo.class);
        // Reversed in place so that the row findAll returns last is drawn at the top.
        Collections.reverse(historyInfos);
        if (historyInfos.size() != 0) {
            rc_history.setVisibility(View.VISIBLE);
            tv_no_history.setVisibility(View.GONE);
            rc_history.setSwipeMenuCreator(historySwipeMenuCreator);
            rc_history.setOnItemMenuClickListener(mHistoryMenuItemClickListener);
            rc_history.addItemDecoration(new SpacesItemDecoration(30));
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rc_history.setLayoutManager(mLayoutManager);
            historyAdapter = new HistoryAdapter(getActivity(), historyInfos, new RecyclerClickListener() {
                @Override
                public void onRecyclerClickListener(@NonNull String qrcodeId) {//无用
                }

                @Override
                public void onRecyclerShare(@NonNull byte[] bytes) {
                    codeBytes = bytes;
                    if (ContextCompat.checkSelfPermission(requireActivity(), PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                        if (PreferenceUtil.getBoolean("canRequestStorage1", true)) {
                            MyPermissionUtil.permissionRequest(requireContext(), 128, "存储权限：用于分享文件", PERMISSIONS, new MyPermissionUtil.IHomePermissionCallback() {
                                @Override
                                public void onResult(boolean granted) {
                                    PreferenceUtil.put("canRequestStorage1", false);
                                    if (granted) {
                                        // Shares only on a grant; a denial just leaves the flag
                                        // cleared.
                                        share(bytes);
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                        }
                    } else {
                        share(bytes);
                    }
                }
            });

            rc_history.setAdapter(historyAdapter);

        } else {
            rc_history.setVisibility(View.GONE);
            tv_no_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the bytes to a Bitmap and saves it through CommonUtil.saveFile under a name made of
     * the current milliseconds plus ".png". It then rebuilds the File from
     * AppConstant.SAVE_REAL_PATH and the same name, so the saved file and the shared file match
     * only if saveFile writes into that path. Only IOException is caught, and when it is thrown no
     * chooser opens.
     */
    private void share(@NonNull byte[] bytes) {
        this.codeBytes = bytes;
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            String imageName = System.currentTimeMillis() + ".png";
            CommonUtil.saveFile(bitmap, imageName);
            File file = new File(AppConstant.SAVE_REAL_PATH + imageName);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // The authority is the package name plus ".fileprovider". FileProvider.getUriForFile
            // throws IllegalArgumentException unless a provider with that exact authority,
            // covering this file's directory, is declared.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(App.getInstance(), App.getInstance().getPackageName() + ".fileprovider", file));
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    /**
     * 历史记录菜单
     */
    private SwipeMenuCreator historySwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = getResources().getDimensionPixelSize(R.dimen.dp_76);
            Log.e("1905", "position: " + viewType);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackgroundColor(getResources().getColor(R.color.bookmack_delete))
                    .setBackground(R.drawable.history_delete)
                    .setText(getString(R.string.delete_code))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);

            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * 历史记录菜单 -- 点击事件
     */
    private OnItemMenuClickListener mHistoryMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 先关闭菜单。
            menuBridge.closeMenu();

            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();

            // Item的position：
            int adapterPosition = menuBridge.getPosition();

            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                HistoryInfo historyInfo = historyAdapter.getList().get(position);

                if (historyInfo != null) {
                    // saveTime is passed along because the local rows are removed by that column,
                    // while qrcodeId is used only for the server request.
                    deleteCode("" + historyInfo.getType(), historyInfo.getQrcodeId(), historyInfo.getSaveTime());
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("1907", "-------: " + resultCode);
        if (resultCode == 101) {
            List<HistoryInfo> historyInfos = DataSupport.findAll(HistoryInfo.class);
            if (historyInfos.size() != 0) {
                rc_history.setVisibility(View.VISIBLE);
                tv_no_history.setVisibility(View.GONE);
                Collections.reverse(historyInfos);
                // With no list set up yet (History opened empty), initData sets it up.
                if (historyAdapter == null) {
                    initData();
                } else {
                    // The adapter already exists here, so only its data is swapped and the menu
                    // and decoration set-up is not repeated.
                    historyAdapter.setList(historyInfos);
                }
            } else {
                rc_history.setVisibility(View.GONE);
                tv_no_history.setVisibility(View.VISIBLE);
            }
        }
    }

    /*******************事件*********************/
    /**
     * 删除二维码
     */
    private void deleteCode(String type, String qrcodeId, final String saveTime) {
        if (!OSUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept here, as the user may leave the screen (and the fragment its activity) before the
        // answer comes.
        final Activity activity = getActivity();

        showDialog();

        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDate date) {
                        Log.e("1903", "date: " + date.getMsg());
                        // Code 0 from the time call is the only case that moves on to the delete
                        // request; any other code just hides the dialog.
                        if (date.getCode() == 0) {
                            RxService.createApi(APIFunction.class)
                                    .deleteCode(getDeleteParam(type, qrcodeId, date.getData() + ""))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<DeleteResponse>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(DeleteResponse deleteResponse) {
                                            // Local rows are removed only when the reply has code
                                            // 0 and its data equals the fixed success message; any
                                            // other data text is shown to the user as a toast. A
                                            // non-zero code or null data does neither, and the
                                            // dialog is hidden in every onNext case.
                                            if (deleteResponse.getCode() == 0 && deleteResponse.getData() != null) {
                                                if ("删除成功".equals(deleteResponse.getData())) {
                                                    // Deletes every local row with this save time, so
                                                    // rows that share a save time are removed together.
                                                    DataSupport.deleteAll(HistoryInfo.class, "saveTime=?", saveTime);

                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // A list that the user has left is not redrawn.
                                                            if (rc_history == null) return;
                                                            // Re-reads the table instead of removing one adapter
                                                            // item, so the list matches what is stored after the
                                                            // delete.
                                                            List<HistoryInfo> historyInfos = DataSupport.findAll(HistoryInfo.class);
                                                            if (historyInfos.size() == 0) {
                                                                rc_history.setVisibility(View.GONE);
                                                                tv_no_history.setVisibility(View.VISIBLE);
                                                            } else {
                                                                Collections.reverse(historyInfos);
                                                                historyAdapter.setList(historyInfos);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(activity, deleteResponse.getData(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                }
                                            }
                                            hideDialog();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            hideDialog();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            hideDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求参数
     */
    private Map<String, String> getDeleteParam(String type, String qrcodeId, String timeStamp) {
        type = toServerType(type);
        String deleteStr = "appId=YOUR_APP_ID&appSecret=YOUR_APP_SECRET&method=deleteQrcode&module=qrcode&qrcodeId=" + qrcodeId + "&service=QrcodeService&timeStamp=" + timeStamp + "&type=" + type;
        String sign = CommonUtil.md5(deleteStr);
        Map<String, String> param = new LinkedHashMap<>();
        param.put("sign", sign);
        param.put("appId", "YOUR_APP_ID");
        param.put("timeStamp", timeStamp);
        param.put("module", "qrcode");
        param.put("service", "QrcodeService");
        param.put("method", "deleteQrcode");
        param.put("type", type);
        param.put("qrcodeId", qrcodeId);
        return param;
    }

    /**
     * 本地类型转换为服务端类型
     */
    private String toServerType(String type) {
        if ("0".equals(type)) {
            type = "3";
        } else if ("1".equals(type)) {
            type = "4";
        } else if ("2".equals(type)) {
            type = "1";
        } else if ("3".equals(type)) {
            type = "2";
        } else if ("4".equals(type)) {
            type = "5";
        } else if ("5".equals(type)) {
            type = "6";
        } else if ("6".equals(type)) {
            type = "7";
        }
        return type;
    }
}
