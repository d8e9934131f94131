/*
 * Lets the user edit a profile made of avatar, nickname, sex, signature, birthday, city, tags and
 * up to six photos. Each field is seeded from userDataBean and saved to the server as soon as it
 * is edited. Sex, birthday and city are edited in in-place pickers. Nickname, signature and tags
 * come back from child activities through onActivityResult, and the avatar and photos come back
 * from the Matisse image picker. Every save goes through upEditData, which picks the endpoint and
 * parameters from editDataType, so callers must set that field, and headPath or
 * mCurrentSelectedPath, before calling it. The province/city list is fetched in the background
 * when the screen starts and is only read later, when the city popup opens.
 */
package com.torteren.nightchat.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.torteren.nightchat.R;
import com.torteren.nightchat.base.BaseActivity;
import com.torteren.nightchat.base.BaseRVAdapter;
import com.torteren.nightchat.base.BaseViewHolder;
import com.torteren.nightchat.bean.CityJsonBean;
import com.torteren.nightchat.bean.LocalMedia;
import com.torteren.nightchat.citypicker.OptionsPickerView;
import com.torteren.nightchat.dialog.DatePickerDialog;
import com.torteren.nightchat.lookimage.GPreviewBuilder;
import com.torteren.nightchat.lookimage.bean.ImageViewInfo;
import com.torteren.nightchat.utils.DateUtil;
import com.torteren.nightchat.utils.HelperGlide;
import com.torteren.nightchat.utils.NewGlideEngine;
import com.torteren.nightchat.utils.ToastshowUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.body.UIProgressResponseCallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.RxRetrofitHttp.request.PostRequest;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDataActivity extends BaseActivity {
    @BindView(R.id.image_heard)
    SimpleDraweeView image_heard;
    @BindView(R.id.recy_image)
    RecyclerView recy_image;
    @BindView(R.id.recy_biaoqingView)
    RecyclerView recy_biaoqingView;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_qianming)
    TextView tv_qianming;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_imageNum)
    TextView tv_imageNum;

    /**
     * baseRVAdapter and baseRVAdapterBQ are used across methods; the left and right adapters are
     * rebuilt each time the city popup opens.
     */
    private BaseRVAdapter baseRVAdapter, baseRVAdapterBQ, baseRVAdapterLeft, baseRVAdapterRight;
    /**
     * Photo entries shown in recy_image, plus one empty LocalMedia kept as the last element to act
     * as the "add" tile. Code that counts or iterates photos subtracts that entry, and new server
     * photos are inserted in front of it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Request code for the single avatar pick. onActivityResult tells it apart from 1899 (photo
     * adds) and 10001 to 10003 (child editors).
     */
    private final int REQUEST_CODE_CHOOSE_Head = 17;
    /**
     * Paths returned by the most recent Matisse pick. It is cleared on every activity result and
     * then replaced by the picker's list, and upEditData reads it when uploading photos.
     */
    private List<String> mCurrentSelectedPath = new ArrayList<>();

    /**
     * Tag names shown in the four-column tag grid. The same list instance is cleared and refilled,
     * so baseRVAdapterBQ only needs notifyDataSetChanged.
     */
    private List<String> biaoqianList = new ArrayList<>();

    /**
     * Read twice per save: when upEditData builds the request, and again in its success callback
     * to decide whether the photo grid must be updated.
     */
    private int editDataType;//1-头像2-性别3-生日4-地址5-照片

    /**
     * headPath holds the last avatar path picked. ApiLur holds the endpoint that upEditData chose
     * for the current save.
     */
    private String headPath, ApiLur;
    private Dialog dateDialog;
    /**
     * -1 means no province has been tapped yet. The popup then lists the first province's cities.
     */
    private int cityPositionLeft = -1;//选择的左边城市
    /**
     * Index into citiesListBeans of the highlighted city. It is reset to 0 whenever a province is
     * tapped and stays -1 before that, in which case confirming the popup saves nothing.
     */
    private int citypositionRight = -1;//选择的右边城市
    /**
     * Empty until getCityAdress succeeds, which replaces it with a new list. The popup reads this
     * field each time it is built.
     */
    private List<CityJsonBean.DataBean.ListBean> dataBeansCity = new ArrayList<>();
    /**
     * Cities of the currently shown province. The popup's right-hand list reads it, and upEditData
     * reads it for the province and city ids.
     */
    private List<CityJsonBean.DataBean.ListBean.CitiesListBean> citiesListBeans = new ArrayList<>();

    @Override
    protected void initData() {
        initTitle("编辑资料", "", true);
        //显示所有图片
        if (userDataBean.getXingxiang() == null || userDataBean.getXingxiang().equals("")) {
            selectList.clear();
            selectList.add(new LocalMedia());
        } else {
            selectList.clear();
            String listStringImage[] = userDataBean.getXingxiang().split(",");
            Log.e("=imageNew==", listStringImage.length + "==");
            for (int i = 0; i < listStringImage.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(listStringImage[i]);
                selectList.add(localMedia);
            }
            selectList.add(new LocalMedia());
        }
        //标签
        if (userDataBean.getBiaoqianname() == null || userDataBean.getBiaoqianname().equals("")) {
        } else {
            biaoqianList.clear();
            String listString[] = userDataBean.getBiaoqianname().split(",");
            for (int i = 0; i < listString.length; i++) {
                if (!listString[i].equals("null")) {
                    biaoqianList.add(listString[i]);
                }
            }
        }
        // Started here so the province list is usually loaded before the user opens the city
        // popup.
        getCityAdress();
    }

    @Override
    protected void initView() {
        recy_biaoqingView.setLayoutManager(new GridLayoutManager(this, 4));
        baseRVAdapterBQ = new BaseRVAdapter(EditDataActivity.this, biaoqianList) {
            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tv_biaoqian).setText(biaoqianList.get(position));
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_biaoqian_item;
            }
        };
        recy_biaoqingView.setAdapter(baseRVAdapterBQ);
        // Photos are shown three per row. The last cell holds the add tile.
        recy_image.setLayoutManager(new GridLayoutManager(this, 3));
        baseRVAdapter = new BaseRVAdapter(EditDataActivity.this, selectList) {
            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                ImageView iv_image = holder.getImageView(R.id.iv_image);
                ImageView iv_remove = holder.getImageView(R.id.iv_remove);
                RelativeLayout rl_all = (RelativeLayout) holder.getView(R.id.rl_all);
                // The placeholder at the end is drawn as the add icon with no remove button, so
                // the user can never delete it.
                if (position == selectList.size() - 1) {
                    iv_remove.setVisibility(View.GONE);
                    iv_image.setImageResource(R.drawable.add_image_icon);
                } else {
                    iv_remove.setVisibility(View.VISIBLE);
                    HelperGlide.loadRound(EditDataActivity.this, selectList.get(position).getPath(), iv_image, 10);
                }
                // With six photos the list has seven entries and the placeholder sits at index 6.
                // Hiding that cell removes the add tile once the six-photo limit is reached.
                if (position == 6) {
                    iv_image.setVisibility(View.GONE);
                } else {
                    iv_image.setVisibility(View.VISIBLE);
                }
                // Counts photos without the placeholder. It is rewritten on every bind, so it
                // follows adds and removals.
                int num = selectList.size() - 1;
                tv_imageNum.setText("形象照片(" + num + "/6)");
                iv_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks the server to delete the photo by its URL, then removes it locally
                        // straight away without waiting for the server's answer.
                        deleXXImage(selectList.get(position).getPath());
                        selectList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                iv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectList.size() > 0) {
                            // Tapping the last cell opens the picker to add photos. Tapping any
                            // other cell previews the existing photos starting at that one.
                            if (position == selectList.size() - 1) {
                                Matisse.from(EditDataActivity.this)
                                        .choose(MimeType.ofImage(), false)
                                        .countable(true)
                                        .capture(true)
                                        .theme(R.style.Matisse_Dracula)
                                        .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider"))
                                        .maxSelectable(7 - selectList.size())
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new NewGlideEngine())
                                        .showSingleMediaType(true)
                                        .originalEnable(true)
                                        .maxOriginalSize(1)
                                        .autoHideToolbarOnSingleTap(true)
                                        .forResult(1899);
                            } else {
                                List<ImageViewInfo> pictureList = new ArrayList<>();
                                pictureList.clear();
                                // The preview list leaves out the trailing placeholder. Because
                                // the placeholder is last, the tapped position is also the right
                                // index into this list.
                                for (int i = 0; i < selectList.size() - 1; i++) {
                                    ImageViewInfo imageViewInfo = new ImageViewInfo();
                                    imageViewInfo.setUrl(selectList.get(i).getPath() + "");
                                    pictureList.add(imageViewInfo);
                                }
                                GPreviewBuilder.from(EditDataActivity.this)
                                        .setData(pictureList)
                                        .setSingleFling(true)
                                        .setSingleShowType(false)
                                        .setCurrentIndex(position)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        }
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_pic_layoutimage;
            }
        };
        recy_image.setAdapter(baseRVAdapter);

        // Runs after both adapters exist. It only fills the text and avatar views from
        // userDataBean.
        initSetData();
    }

    //显示数据到界面
    private void initSetData() {
        //头像
        HelperGlide.loadHead(this, userDataBean.getPic() + "", image_heard);
        //昵称
        tv_name.setText(userDataBean.getNick() + "");
        //性别
        if (userDataBean.getSex() == null || userDataBean.getSex().equals("")) {
        } else {
            // The server stores sex as "1" or "2", shown as the male or female label. Any other
            // value leaves the view's layout text.
            if (userDataBean.getSex().equals("1")) {
                tv_sex.setText("男");
            } else if (userDataBean.getSex().equals("2")) {
                tv_sex.setText("女");
            }
        }
        //签名
        if (userDataBean.getMysign() == null || userDataBean.getMysign().equals("null")) {
        } else {
            tv_qianming.setText(userDataBean.getMysign());
        }
        //生日
        if (userDataBean.getBirthday() == null || userDataBean.getBirthday().equals("null")) {
        } else {
            tv_birthday.setText(userDataBean.getBirthday());
        }
        //地址
        if (userDataBean.getAddress() == null || userDataBean.getAddress().equals("null")) {
        } else {
            tv_address.setText(userDataBean.getAddress());
        }

    }

    @OnClick(R.id.ll_head)
    public void ll_head() {
        // The picker only opens when the base class's permission check returns true. Otherwise the
        // tap does nothing here.
        if (requestPermission()) {
            Matisse.from(EditDataActivity.this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(true)
                    .theme(R.style.Matisse_Dracula)
                    .captureStrategy(new CaptureStrategy(true, "com.torteren.nightchat.provider"))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new NewGlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(true)
                    .maxOriginalSize(1)
                    .autoHideToolbarOnSingleTap(true)
                    .forResult(REQUEST_CODE_CHOOSE_Head);
        }
    }

    //标签
    @OnClick(R.id.ll_biaoqian)
    public void ll_biaoqian() {
        Intent intent = new Intent(this, EditlAbelActivity.class);
        // The tag editor returns its tags as one comma-separated "Result" extra, which is handled
        // under code 10003.
        startActivityForResult(intent, 10003);

    }

    //昵称
    @OnClick(R.id.ll_nicheng)
    public void ll_nicheng() {
        Intent intent = new Intent(this, AmentNameActivity.class);
        // The nickname editor returns the new name in the "Result" extra. Only the label is
        // updated here, and no save request is sent from this screen.
        startActivityForResult(intent, 10001);
    }

    //性别
    @OnClick(R.id.ll_sex)
    public void ll_sex() {
        // Option index 0 is the male label and 1 is the female label. upEditData maps the chosen
        // text back to "1" or "2".
        OptionsPickerView pickerView = new OptionsPickerView(this);
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        pickerView.setPicker(list);
        pickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = list.get(options1);
                // The label is updated before the request is sent, so it shows the new value even
                // if the save fails.
                editDataType = 2;
                tv_sex.setText(tx);
                upEditData("");

            }
        });
        pickerView.show();

    }

    //签名
    @OnClick(R.id.ll_signature)
    public void ll_signature() {
        Intent intent = new Intent(EditDataActivity.this, EditQianMingActivity.class);
        // The signature editor returns its text under code 10002. As with the nickname, only the
        // label is refreshed here.
        startActivityForResult(intent, 10002);
    }

    //地址
    @OnClick(R.id.ll_address)
    public void ll_address() {
        showPopSetCity();
    }

    //城市
    private void showPopSetCity() {
        View layout = View.inflate(this, R.layout.activity_city_dialog, null);
        // The popup is full width, and it is focusable and outside-touchable so a tap outside
        // dismisses it.
        final PopupWindow mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setAnimationStyle(R.style.anim_menu_bottombar);

        // Dims the activity to 80% opacity while the popup is open. The dismiss listener below
        // restores full opacity however the popup closes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.8f;
        getWindow().setAttributes(layoutParams);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });

        TextView tv_title_dialog = layout.findViewById(R.id.tv_title_dialog);
        tv_title_dialog.setText("请选择城市");
        RecyclerView recy_left_sheng = layout.findViewById(R.id.recy_left_sheng);
        RecyclerView recy_right_city = layout.findViewById(R.id.recy_right_city);
        recy_left_sheng.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recy_right_city.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The left list shows provinces from dataBeansCity. The right list shows the cities of the
        // selected province.
        baseRVAdapterLeft = new BaseRVAdapter(this, dataBeansCity) {
            @Override
            public void onBind(BaseViewHolder holder, final int positionLeft) {
                TextView tv_sf_or_City = holder.getTextView(R.id.tv_sf_or_City);
                tv_sf_or_City.setText("" + dataBeansCity.get(positionLeft).getProvince());
                // Only the first row turns its divider view on.
                if (positionLeft == 0) {
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }
                // The selected province is drawn in black and the others in the secondary text
                // colour.
                if (cityPositionLeft == positionLeft) {
                    tv_sf_or_City.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_sf_or_City.setTextColor(getResources().getColor(R.color.main_text9));
                }
                tv_sf_or_City.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching province reloads the city list, resets the city selection to
                        // the first entry and redraws both lists so the highlights move.
                        citiesListBeans.clear();
                        citypositionRight = 0;
                        cityPositionLeft = positionLeft;
                        citiesListBeans.addAll(dataBeansCity.get(positionLeft).getCitiesList());
                        notifyDataSetChanged();
                        baseRVAdapterRight.notifyDataSetChanged();

                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_left_item_layout;
            }
        };
        // Before the popup appears, the city list is filled from the remembered province, or from
        // the first province if none was chosen. If the provinces have not loaded yet, the city
        // list keeps whatever it held before.
        if (dataBeansCity.size() > 0 && cityPositionLeft == -1) {
            citiesListBeans.clear();
            citiesListBeans.addAll(dataBeansCity.get(0).getCitiesList());
        } else if (dataBeansCity.size() > 0) {
            citiesListBeans.clear();
            citiesListBeans.addAll(dataBeansCity.get(cityPositionLeft).getCitiesList());
        }

        recy_left_sheng.setAdapter(baseRVAdapterLeft);
        // Uses the same row layout as the province list. Its highlight is driven by
        // citypositionRight.
        baseRVAdapterRight = new BaseRVAdapter(this, citiesListBeans) {
            @Override
            public void onBind(BaseViewHolder holder, final int positionRight) {
                TextView tv_sf_or_City = holder.getTextView(R.id.tv_sf_or_City);
                if (positionRight == 0) {
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }
                if (citypositionRight == positionRight) {
                    tv_sf_or_City.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_sf_or_City.setTextColor(getResources().getColor(R.color.main_text9));
                }
                tv_sf_or_City.setText("" + citiesListBeans.get(positionRight).getCity());
                tv_sf_or_City.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a city only records and highlights it. Nothing is saved until
                        // the confirm button is pressed.
                        citypositionRight = positionRight;
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_left_item_layout;
            }
        };
        recy_right_city.setAdapter(baseRVAdapterRight);

        // This button closes the popup without saving.
        layout.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_city_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming saves the highlighted city. If no province was ever tapped,
                // citypositionRight is still -1 and nothing is sent, even though the first
                // province's cities are shown. An empty city list shows a prompt instead.
                mPopWindow.dismiss();
                if (citiesListBeans.size() > 0) {
                    if (citypositionRight >= 0) {
                        editDataType = 4;
                        tv_address.setText("" + citiesListBeans.get(citypositionRight).getCity());
                        upEditData("");
                    }

                } else {
                    ToastshowUtils.showToastSafe("请选择城市");
                }
            }
        });

        // The popup is anchored to the bottom of the screen's root layout.
        mPopWindow.showAtLocation((View) findViewById(R.id.all_linyout), Gravity.BOTTOM, 0, 0);

    }

    //生日
    @OnClick(R.id.ll_birthday)
    public void ll_birthday() {
        // The date picker always opens on 1 January 1994, whatever birthday is currently shown.
        showDateDialog(DateUtil.getDateForString("1994-01-01"));
    }

    //时间选择控件
    private void showDateDialog(List<Integer> initDate) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        //点击生日触发修改资料操作类型为3
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {

            @Override
            public void onDateSelected(int[] dates) {
                editDataType = 3;
                // Pads month and day to two digits. For example, a selection of 1990, 3, 7 becomes
                // "1990-03-07", the same text that upEditData later sends.
                String birthday = dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1]) + "-" + (dates[2] > 9 ? dates[2] : "0" + dates[2]);
                tv_birthday.setText(birthday);
                upEditData("");
            }

            @Override
            public void onCancel() {
            }
        }).setSelectYear(initDate.get(0) - 1)
                .setSelectMonth(initDate.get(1) - 1)
                .setSelectDay(initDate.get(2) - 1);
        // The latest selectable date is taken from today's year, month and day, so a future
        // birthday cannot be picked.
        builder.setMaxYear(DateUtil.getYear());//最大  显示今天以前的时间
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a child activity that returns no intent changes nothing.
        if (data == null) {
            return;
        }
        String Result = data.getStringExtra("Result");
        // Cleared for every result. The avatar and photo cases then replace it with the picker's
        // list.
        mCurrentSelectedPath.clear();
        switch (requestCode) {
            case 10001:
                tv_name.setText("" + Result);
                break;
            case 10002:
                tv_qianming.setText("" + Result);
                break;
            case 10003:
                biaoqianList.clear();
                String listString[] = Result.split(",");
                for (int i = 0; i < listString.length; i++) {
                    biaoqianList.add(listString[i]);
                }
                // Tags are only redrawn here. No save request is sent from this screen.
                baseRVAdapterBQ.notifyDataSetChanged();
                break;
            case REQUEST_CODE_CHOOSE_Head:
                List<String> pathHead = Matisse.obtainPathResult(data);
                mCurrentSelectedPath = pathHead;
                // The loop leaves headPath set to the last returned path. Since the avatar picker
                // allows one image, that is the only one.
                for (String path : mCurrentSelectedPath) {
                    headPath = path;
                }
                editDataType = 1;
                HelperGlide.loadHead(this, headPath, image_heard);
                upEditData("");
                break;
            case 1899:
                // 添加图片返回
                List<String> pathImage = Matisse.obtainPathResult(data);
                mCurrentSelectedPath = pathImage;
                // New photos are uploaded first. selectList and the grid only change once the
                // server returns their URLs in onSuccess.
                editDataType = 5;
                upEditData("");
                break;
        }
    }

    //上传修改资料
    private void upEditData(String bm) {
        // Builds parameters for the single field named by editDataType, then posts them to the
        // chosen endpoint with the access token and timestamp enabled.
        HttpParams httpParams = new HttpParams();
        switch (editDataType) {
            case 1: //1-头像
                ApiLur = BaseNetWorkAllApi.APP_uppic;
                UIProgressResponseCallBack callBack = new UIProgressResponseCallBack() {
                    @Override
                    public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                        final long percent = bytesRead * 100 / contentLength;
                    }
                };
                // The avatar is sent as a multipart file under "image", using the file's own name.
                File file = new File(headPath);
                httpParams.put("image", file, file.getName(), callBack);
                break;
            case 2: //性别
                ApiLur = BaseNetWorkAllApi.APP_upsex;
                // Sex is read back from the label text. The male label sends "1", and anything
                // else sends "2".
                if (tv_sex.getText().toString().equals("男")) {
                    httpParams.put("sex", "1");
                } else {
                    httpParams.put("sex", "2");
                }
                break;
            case 3://生日
                ApiLur = BaseNetWorkAllApi.APP_upbirthday;
                // Sends the label text, which the date picker wrote in year-month-day form.
                httpParams.put("birthday", tv_birthday.getText().toString());
                break;
            case 4://地址
                ApiLur = BaseNetWorkAllApi.APP_saveaddress;

                // Sends the province and city ids of the highlighted city. It falls back to empty
                // strings when no city list is loaded or no city is selected.
                if (citiesListBeans.size() > 0) {
                    if (citypositionRight >= 0) {
                        httpParams.put("provinceid", citiesListBeans.get(citypositionRight).getProvinceid() + "");
                        httpParams.put("cityid", citiesListBeans.get(citypositionRight).getCityid() + "");
                    } else {
                        httpParams.put("cityid", "");
                        httpParams.put("provinceid", "");
                    }
                } else {
                    httpParams.put("cityid", "");
                    httpParams.put("provinceid", "");
                }
                break;
            case 5://修改形象图片
                ApiLur = BaseNetWorkAllApi.APP_upxingxiang;
                UIProgressResponseCallBack callBackImage = new UIProgressResponseCallBack() {
                    @Override
                    public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                        // Progress as a whole percentage. For example, 512 of 2048 bytes gives 25.
                        final int percent = (int) (bytesRead * 100 / contentLength);
                        Log.e("====IMage=jsonObject==", percent + "==");
                    }
                };

                //所有图片
                for (String path : mCurrentSelectedPath) {
                    File fileImage = new File(path);
                    httpParams.put("image", fileImage, fileImage.getName(), callBackImage);
                }
                break;
        }
        // The loading indicator is shown before the post and hidden in both the error and success
        // callbacks.
        showLoading("保存中");

        EasyHttp.post(ApiLur)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                        Log.i("====编辑资料onError==", "==" + e.getMessage() + "==");
                        ToastshowUtils.showToastSafe("保存失败");

                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The reply carries a numeric "code" and a "msg". The message is shown
                            // whether or not the code is 0.
                            int code = jsonObject.getInt("code");
                            String data = jsonObject.getString("msg");
                            ToastshowUtils.showToastSafe(data);
                            if (code == 0) {
                                // Only a photo upload changes local state after success. Every
                                // other field already updated its label before the request.
                                switch (editDataType) {
                                    case 5://修改形象图片
                                        String stringData = jsonObject.getString("data");
                                        // "data" lists the new photo URLs separated by commas.
                                        // Each one is put at the front in turn, so "x,y" with [a,
                                        // placeholder] ends as [y, x, a, placeholder], with the
                                        // placeholder still last.
                                        if (stringData.contains(",")) {
                                            String listStringImage[] = stringData.split(",");

                                            for (int i = 0; i < listStringImage.length; i++) {
                                                List<LocalMedia> listAllImage = new ArrayList<>();
                                                LocalMedia localMedia = new LocalMedia();
                                                localMedia.setPath(listStringImage[i]);
                                                listAllImage.add(localMedia);
                                                for (int j = 0; j < selectList.size(); j++) {
                                                    listAllImage.add(selectList.get(j));
                                                }
                                                selectList.clear();
                                                selectList.addAll(listAllImage);
                                            }
                                        } else {
                                            // A single URL is simply put in front of the existing
                                            // entries.
                                            List<LocalMedia> listAllImage = new ArrayList<>();
                                            LocalMedia localMedia = new LocalMedia();
                                            localMedia.setPath(stringData);
                                            listAllImage.add(localMedia);
                                            for (int j = 0; j < selectList.size(); j++) {
                                                listAllImage.add(selectList.get(j));
                                            }
                                            selectList.clear();
                                            selectList.addAll(listAllImage);
                                        }
                                        baseRVAdapter.notifyDataSetChanged();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged. The loading indicator
                            // has already been hidden.
                            e.printStackTrace();
                        }
                    }
                });
    }


    //删除形象图片
    private void deleXXImage(String path) {

        // Sends the photo's URL as "pic". The caller has already removed the entry locally, so
        // success or failure here only affects the toast and the loading indicator.
        HttpParams httpParams = new HttpParams();
        httpParams.put("pic", path);
        showLoading();
        EasyHttp.post(BaseNetWorkAllApi.APP_delxxpic)
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        hideLoading();

                    }

                    @Override
                    public void onSuccess(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            String data = jsonObject.getString("msg");
                            ToastshowUtils.showToastSafe(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //城市
    private void getCityAdress() {
        // Fetches every province with its cities. The request runs in the background and fills
        // dataBeansCity only on success.
        EasyHttp.post(BaseNetWorkAllApi.APP_sslist)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The "code" is checked first. Only a 0 code lets Gson map the whole
                            // reply into CityJsonBean.
                            JSONObject jsonObject1 = new JSONObject(s);
                            int code = jsonObject1.getInt("code");
                            if (code == 0) {
                                Gson gson = new Gson();
                                CityJsonBean cityJsonBean = gson.fromJson(s, CityJsonBean.class);
                                dataBeansCity.clear();
                                // Replaces the field with the parsed list rather than filling the
                                // old one. This works because showPopSetCity builds its province
                                // adapter from the field each time it opens.
                                dataBeansCity = cityJsonBean.getData().getList();
                            } else {
                                ToastshowUtils.showToastSafe(jsonObject1.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, so the city popup would show an empty province list.
                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }
}
