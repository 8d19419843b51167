/*
 * Lets a signed-in volunteer write a forum post, attach up to three photos and publish it. Photos
 * come back from the picker or preview screens into imagePaths, which the grid shows with a
 * trailing add tile. On publish the photos are compressed and each one is uploaded to OSS
 * asynchronously. Each finished upload adds its URL to allpath and sends the running count to
 * mHandler on the main thread. When that count reaches selectNum, the handler fills up to three
 * image slots and sends the post through upPost; the spinner sets type, and the two types have
 * different photo rules.
 */
package com.calbetor.volunteer.ui.forum.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.anthony.imageloader.ImageLoader;
import com.anthony.imageloader.ImageLoaderUtil;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.nanchen.compresshelper.CompressHelper;
import com.nanchen.compresshelper.FileUtil;
import com.calbetor.volunteer.R;
import com.calbetor.volunteer.base.ui.BaseFragment;
import com.calbetor.volunteer.common.RxObserver;
import com.calbetor.volunteer.exception.ApiException;
import com.calbetor.volunteer.helper.VolunteerRetrofitHelper;
import com.calbetor.volunteer.ui.dialog.WaitDialog;
import com.calbetor.volunteer.util.AccountUtil;
import com.calbetor.volunteer.util.DialogUtils;
import com.calbetor.volunteer.util.LogUtils;
import com.calbetor.volunteer.util.OSS.OSSConfig;
import com.calbetor.volunteer.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.angmarch.views.NiceSpinner;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PostFragment extends BaseFragment{
    private NiceSpinner spinners;
    private Context mContext;
    private EditText etContent;//论坛内容
    private GridView gridView;
    /**
     * GridAdapter holds this same list object. After a pick it holds the photo paths followed by
     * the "000000" add-tile entry, except with three photos, where the adapter drops that entry;
     * for example, two photos give [a, b, "000000"] and three give [a, b, c].
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private GridAdapter gridAdapter;
    private List<String> stringList;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private OSS oss;
    /**
     * Public URLs of the photos uploaded in the current publish, in the order the uploads finished
     * rather than the order they were picked. It is recreated at each publish and is also the lock
     * used by the upload callbacks.
     */
    private ArrayList<String> allpath;
    /**
     * 发帖用户的id
     */
    private int id;
    /**
     * 帖子类型：2是志愿互助，3是志愿秀
     */
    private int type;
    /**
     * Image slots sent with the post; an unused slot is sent as the text "null".
     */
    private String pathName1 = "null", pathName2 = "null", pathName3 = "null", contents;
    private Handler mHandler;
    private WaitDialog waitDialog;
    /**
     * Number of uploads the current publish waits for; the handler submits the post only when a
     * message's what equals it.
     */
    private int selectNum = 0;
    private int uploadNum = 0;
    private Subscription subscription;

    public PostFragment(){
        type = 2;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        spinners = (NiceSpinner) getActivity().findViewById(R.id.nice_spinner_select);
        etContent = (EditText) getActivity().findViewById(R.id.m_post_content);
        gridView = (GridView) getActivity().findViewById(R.id.gridView);
        gridView.setVisibility(View.VISIBLE);
        // The add tile must stay the last entry, because the publish code counts photos as size
        // minus one and checks the third entry for this text.
        imagePaths.add("000000");//占位数据，添加最后一个图片。
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);
                Log.i("zl", "EditCommentFragment imgs:" + imgs);

                // The add tile opens the multi-select picker; tapping any photo opens the preview
                // at that position instead.
                if ("000000".equals(imgs)) {
                    if (mContext == null) {
                        Log.i("zl", "gridView mContext is null");
                    }
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(3); // 最多选择照片数量
                    // The list passed here still contains the "000000" entry; loadAdpater strips
                    // it from whatever list comes back.
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态

                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else { //查看大图功能
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        //发布论坛的用户的id
        if (!TextUtils.isEmpty(AccountUtil.getVolunteerId(getActivity()))) {
            // The stored id must be a decimal integer or parseInt throws; when it is empty, id
            // keeps its previous value, which is 0 at first.
            id = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
        }
        waitDialog = new WaitDialog(getActivity());
        initSpinner();
    }
    /**
     * 初始化spinner
     */
    private void initSpinner() {
        stringList = new ArrayList<>();
        stringList.add("志愿互助");
        stringList.add("志愿秀");
        spinners.attachDataSource(stringList);
        spinners.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 (志愿互助) maps to type 2 and position 1 (志愿秀) maps to type 3; the
                // constructor's default of 2 matches position 0.
                if (i == 0) {
                    type = 2;
                }else if(i == 1){
                    type = 3;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not called, so the publish item
        // never appears.
        setHasOptionsMenu(true);
        //获取mContext
        mContext = getActivity();
        // The Handler is built here on the main thread, so results sent from the upload callbacks
        // are handled on the main thread, where the dialog and toasts can be used.
        initHandler();
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.post_editor;
    }

    /**
     * 初始化处理图片上传结果的Handler
     */
    @SuppressLint("HandlerLeak")
    private void initHandler(){
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Once the page is destroyed, late upload results no longer submit the post.
                if (getActivity() == null) {
                    return;
                }
                // Each message carries the number of finished uploads, so only the last one of a
                // publish matches; for example, with selectNum 2, messages 1 and 2 arrive and only
                // 2 submits. A what of -1 marks a failed upload.
                if (msg.what == selectNum){
                    // Net effect: slot k gets allpath entry k-1 for each entry present and the
                    // other slots stay "null"; for example, two URLs fill pathName1 and pathName2
                    // and leave pathName3 as "null".
                    for (int i = 0;i<=allpath.size()-1;i++){
                        if (i == 0){
                            pathName1 = allpath.get(i);
                        }else if (i ==1){
                            pathName1 = allpath.get(0);
                            pathName2 = allpath.get(i);
                        }else if (i ==2){
                            pathName1 = allpath.get(0);
                            pathName2 = allpath.get(1);
                            pathName3 = allpath.get(i);
                        }
                    }
                    Log.d("成功上传","成功上传");
                    Log.e("pathName",pathName1+","+pathName2+","+pathName3);
                    upPost(id,type,contents,pathName1,pathName2,pathName3);
                }else if (msg.what == -1){
                    Log.d("上传失败","上传失败");
                    waitDialog.dismiss();
                    Toast.makeText(getActivity(), "图片上传失败，请重试！", Toast.LENGTH_LONG).show();
                }
            }
        };
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The item has no id, so onOptionsItemSelected recognises it by this title.
        menu.add("发布").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ("发布".equals(item.getTitle())) {
            contents = etContent.getText().toString();
            // Each publish starts from empty slots, so no URL of an earlier publish is sent.
            pathName1 = pathName2 = pathName3 = "null";
            if (TextUtils.isEmpty(contents)) {
                Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
            }else {
                //批量上传图片
                //压缩，获取压缩后的path
                ArrayList<String> pathList = compressFiles(imagePaths);
                //type=3是志愿秀需要至少一张图片
                if (pathList.size()>=2&&type==3){
                    waitDialog.setMessage("发布中...");
                    waitDialog.show();
                    allpath = new ArrayList<>();
                if (pathList.size()<3){
                     // With fewer than three entries the last one is the add tile, so the photo
                     // count is size minus one; for example, [a, "000000"] gives 1 upload.
                     selectNum = pathList.size()-1;
                    for (int i = 0;i<selectNum;i++){
                        upImage(pathList.get(i));
                    }
                }else if (pathList.size() ==3){
                    // Three entries are either two photos plus the add tile, or three photos with
                    // the tile already dropped by GridAdapter; the text of the third path tells
                    // the two cases apart.
                    if (pathList.get(2).contains("000000")){
                        selectNum = 2;
                    }else {
                        selectNum = 3;
                    }
                    for (int i = 0;i<selectNum;i++){
                        upImage(pathList.get(i));
                    }
                }
                }else if (pathList.size()<2&&type==3) {
                    Toast.makeText(getActivity(), "志愿秀模块至少有一张图片哦", Toast.LENGTH_LONG).show();
                }
                //type=2是志愿互助可以只有文字
                if (type==2){
                    waitDialog.setMessage("发布中...");
                    waitDialog.show();
                    allpath = new ArrayList<>();
                    if (pathList.size()<3){
                         selectNum = pathList.size()-1;
                        // With no photos all three slots stay "null" and the post is sent at once,
                        // without going through the handler.
                        if (selectNum==0){//如果没有图片，直接上传
                            upPost(id,type,contents,pathName1,pathName2,pathName3);
                        }else {//上传有图片
                            for (int i = 0;i<selectNum;i++){
                                upImage(pathList.get(i));
                            }
                        }
                    }else if (pathList.size() ==3){
                        if (pathList.get(2).contains("000000")){
                            selectNum = 2;
                        }else {
                            selectNum = 3;
                        }
                        for (int i = 0;i<selectNum;i++){
                            upImage(pathList.get(i));
                        }
                    }
                }
            }
       }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onBackPressed() {
        // Leaving always asks for confirmation first; the positive button closes the host activity
        // and any other button only closes the dialog.
        DialogUtils.showCommonDialog(getActivity(), "信息未提交，确认现在返回吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getActivity().finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns its selection under "select_result" and the preview
                    // returns its list under "preview_result"; either list replaces the grid
                    // content.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.i("zl", "list: list = [" + list.size());
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.i("zl", "ListExtra: ListExtra = [" + ListExtra.size());
                    loadAdpater(ListExtra);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Grid adapter over the same list object as imagePaths, so the removal in its constructor
     * changes imagePaths as well.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> listUrls;
        private ImageLoaderUtil imageLoaderUtil;
        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // Four entries mean three photos plus the add tile; dropping the tile hides it once
            // the picker's limit of three is reached.
            if(listUrls.size() == 4){
                listUrls.remove(listUrls.size()-1);
            }
            inflater = LayoutInflater.from(mContext);
            imageLoaderUtil = new ImageLoaderUtil();
        }
        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int i) {
            return listUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled cells are reused through the ViewHolder tag, so findViewById runs only when
            // a cell is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_image, viewGroup,false);
                holder.image = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ImageLoader img;
            String path = listUrls.get(i);
            // The add-tile entry shows a fixed drawable instead of loading a file.
            if (path.equals("000000")) {
                holder.image.setImageResource(R.drawable.pj_tj);
            } else {
                ImageLoader.Builder builder = new ImageLoader.Builder();
                img = builder.url(path).imgView(holder.image).strategy(1, false).build();
                imageLoaderUtil.loadImage(mContext,img);
            }
            return view;
        }
        class ViewHolder {
            ImageView image;
        }
    }

    /**
     * 加载适配器
     *
     * @param paths
     */
    private void loadAdpater(ArrayList<String> paths) {
        // imagePaths is cleared in place rather than replaced, because GridAdapter holds this same
        // list object.
        if (imagePaths != null && imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                Log.i("zl", "imagePaths before clear i:" + i + " " + imagePaths.get(i));
            }
            imagePaths.clear();
        }
        for (int i = 0; i < paths.size(); i++) {
            Log.i("zl", "paths before clear i:" + i + " " + paths.get(i));
        }
        // The returned list may contain the add-tile entry, since the picker was given imagePaths;
        // List.remove drops its first occurrence, so the tile is added back exactly once at the
        // end.
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);
        // A new adapter is built so that its constructor can drop the add tile when three photos
        // were chosen.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        compressFiles(imagePaths);
    }
    /**
     * Uploads one photo file asynchronously; its result reaches the handler either as a count of
     * finished uploads or as -1.
     */
    private void upImage(String selectPath){
        OSSConfig ossConfig = new OSSConfig();
        oss = ossConfig.initClient(getActivity());
        String date = DateFormat.format("yyyyMM",System.currentTimeMillis()).toString();
        // The object key is the folder, then the month as yyyyMM, then the current time in
        // milliseconds and a random UUID, so photos started in the same millisecond get their own
        // keys, then ".jpg".
        final String fileName = "pdzhiyuanzhe/"+date+System.currentTimeMillis()+"-"+UUID.randomUUID()+".jpg";
        PutObjectRequest put = new PutObjectRequest("example-bucket", fileName, selectPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("progressss","currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                //当一个文件已上传完成后
                String path = oss.presignPublicObjectURL("example-bucket", request.getObjectKey());
                // Uploads finish on OSS threads; the lock keeps each add, count and message together.
                synchronized (allpath) {
                    allpath.add(path);
                    uploadNum = allpath.size();
                    Log.d("上传了",uploadNum+"");
                    // The message's what is the count so far: with three photos the handler sees
                    // 1, 2 and 3, and it submits only on 3.
                    mHandler.sendEmptyMessage(uploadNum);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode：", serviceException.getErrorCode());
                    Log.e("RequestId：", serviceException.getRequestId());
                    Log.e("HostId：", serviceException.getHostId());
                    Log.e("RawMessage：", serviceException.getRawMessage());
                }
                // Each failed photo sends -1, which closes the dialog and shows a retry toast;
                // uploads that already finished stay in allpath until the next publish recreates
                // it.
                mHandler.sendEmptyMessage(-1);
            }
        });
    }
    /**
     * Sends the post once with the given image slots; on success it closes the host activity, and
     * on failure it keeps the page open so the user can publish again.
     */
    private void upPost(final int id, final int type, final String content, final String image1,final String image2,final String image3){
        Observable<String> observablePost = null;
        try {
            observablePost = VolunteerRetrofitHelper.getInstance()
                    .upLoadForums(id, type, StringUtils.emojiConvert(content), image1,image2,image3)
                    .doOnNext(new Action1<String>() {
                        @Override
                        public void call(String s) {
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());

            // Kept so that onDestroy can unsubscribe and stop these callbacks from reaching a
            // destroyed page.
            subscription = observablePost.subscribe(new RxObserver<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(String s) {
                    Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                    waitDialog.dismiss();
                    getActivity().finish();
                }

                @Override
                protected void onError(ApiException ex) {
                    LogUtils.i("zwb","onErrorsss " + ex.getDisplayMessage());
                    Toast.makeText(getActivity(), "发布失败"+ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                    waitDialog.dismiss();
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     *压缩文件
     */
    public ArrayList<String> compressFiles(ArrayList<String> paths) {
        ArrayList<String> tempPaths = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                Log.i("zl", "oldpath i:" + i + ":" + paths.get(i));
                File oldFile = FileUtil.getFileByPath(paths.get(i));
                File newFile = CompressHelper.getDefault(getActivity()).compressToFile(oldFile);
                Log.i("zl", "newpath i:" + i + ":" + newFile.getAbsolutePath());
                tempPaths.add(newFile.getAbsolutePath());
            }
        }
        return tempPaths;
    }

    @Override
    public void onResume() {
        super.onResume();
        //发布论坛的用户的id
        if (!TextUtils.isEmpty(AccountUtil.getVolunteerId(getActivity()))) {
            id = Integer.parseInt(AccountUtil.getVolunteerId(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops a finished upload count from reaching the handler after
        // destruction; the check in handleMessage covers messages sent later.
        mHandler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            // Stops the publish request's callbacks from running on a destroyed page.
            subscription.unsubscribe();
        }
    }
}
