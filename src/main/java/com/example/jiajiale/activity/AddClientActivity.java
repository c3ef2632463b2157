/*
 * Collects a tenant's details for a lease, either as a fresh entry (isall false) or as an edit or
 * renewal of an existing LeaseBean (isall true), and hands them to a signing screen. The signing
 * mode decides the path: mode 0 shows a photo grid and opens SignActivity with the chosen photo
 * paths, while any other mode fixes the card type and region and collects two ID photos. In that
 * second mode, onClick validates the fields, sorts each photo slot into already hosted or still
 * local, and uploadImages sends the local files one after another before startElectrSign opens
 * ElectrSignActivity. The state shared by these steps is imagePaths, imagePushList,
 * currentImageIndex and the two server image paths. Either signing screen is started with request
 * 2000, and when it returns RESULT_OK this screen also returns RESULT_OK and closes.
 */
package com.example.jiajiale.activity;

import app.util.GlideEngine;
import app.common.core.dialog.LoadingDialog;
import com.bumptech.glide.Glide;
import app.api.ApiRequests;
import app.net.callback.BaseObserver;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.common.core.util.IdCardUtils;
import app.util.ShareConfig;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.MyApplition;
import com.example.jiajiale.R;
import com.example.jiajiale.adapter.PhotoAdapter;
import com.example.jiajiale.adapter.PhotoAllAdapter;
import com.example.jiajiale.base.BaseActivity;
import com.example.jiajiale.bean.ImagePushBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.PhotoAllBean;
import com.example.jiajiale.utils.GridSpaceItemDecoration;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新增承租人页面
 */
public class AddClientActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * 选择图片后的数据集合
	 */
	private List<LocalMedia> selectedMedia;
	/**
	 * 适配器
	 */
	private PhotoAdapter photoAdapter;
	/**
	 * 适配器(编辑页使用)
	 */
	private PhotoAllAdapter photoAllAdapter;
	/**
	 * 签名类型
	 * 0 电子合同
	 * 1 纸质合同
	 */
	private int signType;
	/**
	 * 是否全部编辑
	 */
	private boolean isAll = false;
	/**
	 * 是否编辑电子合同，无论是否切换过
	 */
	private boolean isElectronicContract;
	/**
	 * 存放证件照图片地址
	 */
	private List<String> imagePaths;
	/**
	 * 存放待上传的图片及其位置
	 */
	private List<ImagePushBean> imagePushList;
	/**
	 * 编辑页面的照片集合
	 */
	private List<PhotoAllBean> photoAllList;
	/**
	 * 上个页面传递过来的bean
	 */
	private LeaseBean leaseBean;
	/**
	 * 是否在续租
	 */
	private boolean goRelet;
	/**
	 * 点击续租传递的合同id
	 */
	private long leaseOldId;
	/**
	 * Comma-joined codes of the existing photos kept in the edit grid, each followed by a comma;
	 * for kept codes 11 and 12 it becomes "11,12,". It is rebuilt on each electronic submit in
	 * edit mode.
	 */
	private String oldCode;
	
	private LinearLayout backTv, manLayout, womanLayout;
	private ImageView manIcon, womanIcon;
	private TextView cardTypeView, stateView, next, mstTextView, rightTitleView, titleView;
	private RelativeLayout cardLayout, stateLayout, allImageLayout; 
	private EditText nameEdit, phoneEdit, cardCodeEdit, addressEdit;
	private RecyclerView photoRecyclerView;
	
	/**
	 * userSex starts as "男" and switches only through the sex rows or prefilled data.
	 * userPeopleImg and userHuiImg hold the server paths for ID slot 0 and slot 1: either an
	 * upload result or the part of a hosted URL from "/public" onward.
	 */
	private String userSex = "男", emptyText = "", houseImg, houseTitle, houseSize, houseLabel, housePrice,
			userState = "", userPeopleImg, userHuiImg;
	/**
	 * Display names in the order of the card type codes 0 to 3 that checkCardType and
	 * fillLeaseData use.
	 */
	private List<String> cardTypeNames;
	private long houseId, orderId;
	private int cardType = -1; // 0表示身份证，1表示护照
	/**
	 * hasCardType is only set by checkCardType. hasRegion becomes true once a region is fixed,
	 * prefilled or picked, and hasPersonImages records whether the edit grid was built from
	 * existing photos.
	 */
	private boolean isStatus, hasCardType = false, hasRegion = false, hasPersonImages = false;
	private RoundImageView cardTopImage, cardDownImage;
	/**
	 * This indexes imagePushList, not the slot number; the slot of each entry is kept in its
	 * ImagePushBean.
	 */
	private int currentImageIndex = 0; // 当前上传到第几张
	/**
	 * 加载对话框
	 */
	private LoadingDialog uploadDialog;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_add_client;
	}

	@Override
	public void initViews() {
		backTv = findViewById(R.id.back);
		titleView = findViewById(R.id.tv_title);
		manLayout = findViewById(R.id.man_layout);
		womanLayout = findViewById(R.id.woman_layout);
		manIcon = findViewById(R.id.man_ic);
		womanIcon = findViewById(R.id.woman_ic);
		cardTypeView = findViewById(R.id.client_card);
		next = findViewById(R.id.addclient_next);
		cardLayout = findViewById(R.id.client_cardlayout);
		
		stateView = findViewById(R.id.client_state);
		stateLayout = findViewById(R.id.client_statelayout);
		
		nameEdit = findViewById(R.id.client_name);
		phoneEdit = findViewById(R.id.client_phone);
		cardCodeEdit = findViewById(R.id.client_cardcode);
		addressEdit = findViewById(R.id.client_address);
		mstTextView = findViewById(R.id.addlient_mstv);
		photoRecyclerView = findViewById(R.id.client_rv);
		cardTopImage = findViewById(R.id.cardtop_img);
		cardDownImage = findViewById(R.id.carddown_client_img);
		allImageLayout = findViewById(R.id.client_allimglayout);
		
		rightTitleView = findViewById(R.id.tv_righttitle);
		rightTitleView.setOnClickListener(this);
		backTv.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		next.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		cardTopImage.setOnClickListener(this);
		cardDownImage.setOnClickListener(this);
	}

	@Override
	public void initData() {
		titleView.setText("添加承租人");
		// isall selects edit or renewal mode, where the form is filled from the passed LeaseBean;
		// otherwise the house summary and customer fields come from separate extras.
		isAll = getIntent().getBooleanExtra("isall", false);
		if (isAll){ // 编辑页面
			leaseBean = (LeaseBean)getIntent().getSerializableExtra("leasebean");
			goRelet = getIntent().getBooleanExtra("gorelet", false);
			if (goRelet){ // 针对续租
				// On renewal the signing mode comes from "leasepos" rather than from the lease
				// itself, so a renewal can change the mode. A missing extra gives -1, which takes
				// the two-photo path below because only 0 selects the electronic path.
				signType = getIntent().getIntExtra("leasepos", -1);
			}else{
				signType = leaseBean.getLease_type(); // 获取出租类型
			}
			fillLeaseData();
		}else{ // 新增
			houseImg = getIntent().getStringExtra("houseimg");
			houseTitle = getIntent().getStringExtra("housetitle");
			houseSize = getIntent().getStringExtra("housesize");
			houseLabel = getIntent().getStringExtra("houselabel");
			housePrice = getIntent().getStringExtra("houseprice");
			// A missing "signtype" gives -1, which also takes the two-photo path.
			signType = getIntent().getIntExtra("signtype", -1);
			
			// 填入上个页面传递过来的客户信息
			String oderName = getIntent().getStringExtra("odername"),
					oderSex = getIntent().getStringExtra("odersex"),
					oderPhone = getIntent().getStringExtra("oderphone");
			if(oderName != null && !TextUtils.isEmpty(oderName)){
				nameEdit.setText(oderName);
			}
			// The phone is set unconditionally; a missing extra leaves the field empty.
			phoneEdit.setText(oderPhone);
			if (oderSex != null && oderSex.equals("女")){
				userSex = "女";
				manIcon.setImageResource(R.drawable.check_sexnor);
				womanIcon.setImageResource(R.drawable.check_sexpre);
			}
		}
		// These three extras are not used on this screen and are only forwarded to the signing
		// screen.
		isStatus = getIntent().getBooleanExtra("isstatus", false);
		houseId = getIntent().getLongExtra("houseid", -1);
		orderId = getIntent().getLongExtra("orderid", -1);
		
		selectedMedia = new ArrayList<>();
		imagePaths = new ArrayList<>();
		cardTypeNames = new ArrayList<>();
		imagePushList = new ArrayList<>();
		cardTypeNames.add("居民身份证");
		cardTypeNames.add("护照");
		cardTypeNames.add("台胞证");
		cardTypeNames.add("港澳通行证");
		// In edit mode the grid reuses the lease's existing photos when it has any; otherwise, and
		// always for a new entry, it starts from the empty picker list.
		if (signType == 0) { // 电子合同
			mstTextView.setVisibility(View.VISIBLE);
			photoRecyclerView.setVisibility(View.VISIBLE);
			isElectronicContract = true;
			if (isAll){
				if (goRelet){ // 如果是在续租
					phoneEdit.setEnabled(false);
					leaseOldId = getIntent().getLongExtra("leaseoldid", -1);
				}else{
					rightTitleView.setText("切换电子合同");
				}
				
				List<LeaseBean.PersonImagesListBean> list = leaseBean.getPerson_images_list();
				if (list != null && list.size() > 0){ // 说明有证件照
					initPhotoAllAdapter();
					hasPersonImages = true;
				}else{
					initPhotoAdapter();
					hasPersonImages = false;
				}
			}else{
				initPhotoAdapter();
			}
		}else{ // 纸质合同
			isElectronicContract = false;
			allImageLayout.setVisibility(View.VISIBLE);
			// The two null slots give imagePaths a fixed size of two: index 0 belongs to
			// cardTopImage and index 1 to cardDownImage. A slot stays null until a photo is picked
			// or a lease URL is copied in.
			imagePaths.add(null);
			imagePaths.add(null);
			// In this mode the card type is fixed to the resident ID card (code 0) and the region
			// to China, so both pickers are disabled.
			cardLayout.setEnabled(false);
			cardTypeView.setText("居民身份证");
			cardTypeView.setTextColor(Color.parseColor("#333333"));
			cardType = 0;
			stateLayout.setEnabled(false);
			stateView.setText("中国");
			stateView.setTextColor(Color.parseColor("#333333"));
			hasRegion = true;
			userState = "中国";
			if (isAll){
				if (goRelet){
					phoneEdit.setEnabled(false);
					leaseOldId = getIntent().getLongExtra("leaseoldid", -1);
				}else{
					rightTitleView.setText("切换纸质合同");
				}
				
				// Slot 0 takes the lease's back image and slot 1 its positive image. These are
				// server URLs, so on submit they are recognised by their "http" prefix and are not
				// uploaded again.
				imagePaths.set(0, leaseBean.getCustoms_image_back());
				imagePaths.set(1, leaseBean.getCustoms_image_positive());
			}else{
				// A new entry prefills the address with the house title passed from the previous
				// screen.
				addressEdit.setText(houseTitle);
			}
			
			// Limits the card number to digits and X or x, which matches the resident ID format
			// that IdCardUtils checks on submit; the phone input type brings up a numeric keypad.
			cardCodeEdit.setKeyListener(new NumberKeyListener() {
                @Override
                public char[] getAcceptedChars() {
                    char[] c = new char[]{'1','2','3','4','5','6','7','8','9','0','X','x'};
                    return c;
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_PHONE;
                }
            });
		}
	}
	
	/**
	 * 初始化未选图片的适配器
	 **/
	private void initPhotoAdapter(){
		photoAdapter = new PhotoAdapter(this, selectedMedia);
		// A 4-column grid with vertical scrolling turned off, so the photos stay inside the page
		// layout.
		photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
		photoRecyclerView.setAdapter(photoAdapter);
		photoAdapter.setListener(new PhotoAdapter.OnPhotoActionListener() {
			@Override
			public void onAddClick() {
				// Request 188 passes selectedMedia as the preselection, so the picker returns the
				// whole new selection of up to 9 images and onActivityResult replaces the list
				// instead of appending.
				openPicker(188, 9, PictureConfig.MULTIPLE);
			}
			
			@Override
			public void onItemClick(int position) {
				// Tapping a photo removes it at once, with no confirmation.
				selectedMedia.remove(position);
				photoAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 初始化带初始图片的适配器(编辑页面使用)
	 **/
	private void initPhotoAllAdapter(){
		photoAllList = new ArrayList<>();
		List<LeaseBean.PersonImagesListBean> list = leaseBean.getPerson_images_list();
		// The comma-separated codes in person_images are paired by position with
		// person_images_list, so entry i of each must describe the same image; each existing entry
		// gets an empty local path.
		List<String> list1 = Arrays.asList(leaseBean.getPerson_images().split(","));
		
		for (int i = 0; i < list.size(); i++){
			photoAllList.add(new PhotoAllBean(list1.get(i), list.get(i).getFile_url(), ""));
		}
		
		photoAllAdapter = new PhotoAllAdapter(this, photoAllList);
		photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});
		photoRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 20, 0));
		photoRecyclerView.setAdapter(photoAllAdapter);
		photoAllAdapter.setListener(new PhotoAllAdapter.OnPhotoAllActionListener() {
			@Override
			public void onAddClick() {
				// Request 9000 appends new photos after the existing ones. They are kept with an
				// empty code and their compressed file path, which is how submit tells new photos
				// from kept ones.
				openPicker(9000, 9, PictureConfig.MULTIPLE);
			}
			
			@Override
			public void onItemClick(int position) {
				photoAllList.remove(position);
				photoAllAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 点击续租/编辑后填入数据
	 **/
	private void fillLeaseData(){
		nameEdit.setText(leaseBean.getCustoms_name());
		
		// Any sex value other than "男" is shown as female.
		if (leaseBean.getCustoms_sex().equals("男")){
			userSex = "男";
			manIcon.setImageResource(R.drawable.check_sexpre);
			womanIcon.setImageResource(R.drawable.check_sexnor);
		}else{
			userSex = "女";
			manIcon.setImageResource(R.drawable.check_sexnor);
			womanIcon.setImageResource(R.drawable.check_sexpre);
		}
		phoneEdit.setText(leaseBean.getCustoms_phone());
		// Only the label is set here; the numeric cardType is derived from this label by
		// checkCardType on submit.
		if (leaseBean.getCustoms_code_type() != null && leaseBean.getCustoms_code_type() != -1){
			cardTypeView.setTextColor(Color.parseColor("#333333"));
			if (leaseBean.getCustoms_code_type() == 0){
				cardTypeView.setText("居民身份证");
			}else if (leaseBean.getCustoms_code_type() == 1){
				cardTypeView.setText("护照");
			}else if (leaseBean.getCustoms_code_type() == 2){
				cardTypeView.setText("台胞证");
			}else if (leaseBean.getCustoms_code_type() == 3){
				cardTypeView.setText("港澳通行证");
			}
		}
		cardCodeEdit.setText(leaseBean.getCustoms_code_num());
		// hasRegion is set even when the lease has no region, in which case userState takes that
		// empty or null value.
		hasRegion = true;
		if (!TextUtils.isEmpty(leaseBean.getCustoms_region())){
			stateView.setTextColor(Color.parseColor("#333333"));
			stateView.setText(leaseBean.getCustoms_region());
		}
		addressEdit.setText(leaseBean.getCustoms_address());
		userState = leaseBean.getCustoms_region();
		// 如果是纸质合同，填入图片内容
		if (signType == 1){
			// fillLeaseData runs before the ID photo slots are built in initData, so this only
			// loads the previews; imagePaths receives the same URLs later in initData.
			if (leaseBean.getCustoms_image_back() != null){
				Glide.with(AddClientActivity.this)
						.load(leaseBean.getCustoms_image_back())
						.placeholder(R.drawable.image_loader)
						.into(cardTopImage);
			}
			if (leaseBean.getCustoms_image_positive() != null){
				Glide.with(AddClientActivity.this)
						.load(leaseBean.getCustoms_image_positive())
						.placeholder(R.drawable.image_loader)
						.into(cardDownImage);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled or empty result leaves all state unchanged.
		if (resultCode != RESULT_OK || data == null) return;
		switch (requestCode){
			case 188:
				// The picker was opened with the current selection, so its result is the full new
				// set and replaces the old list.
				selectedMedia.clear();
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				selectedMedia.addAll(selectList);
				photoAdapter.notifyDataSetChanged();
				break;
			case 9000:
				if (resultCode == RESULT_OK) {
					List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
					for (int i = 0; i < selectedList.size(); i++){
						// New photos keep their compressed path, while the 188 path and submit use
						// the crop path for photos picked from the empty grid.
						photoAllList.add(new PhotoAllBean("", "", selectedList.get(i).getCompressPath()));
					}
					photoAllAdapter.notifyDataSetChanged();
				}
				break;
			case 200:
				if (resultCode == RESULT_OK){
					hasRegion = true;
					// StateListActivity returns the chosen region under "data_return".
					userState = data.getStringExtra("data_return");
					stateView.setTextColor(Color.parseColor("#333333"));
					stateView.setText(userState);
				}
				break;
			case 1000:
				if (resultCode == RESULT_OK) {
					List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
					// Both ID pickers crop, so the cropped file path is both shown and stored;
					// request 1000 fills slot 0 and request 3000 fills slot 1.
					cardTopImage.setImageURI(Uri.parse(selectedList.get(0).getCutPath()));
					imagePaths.set(0, selectedList.get(0).getCutPath());
				}
				break;
			case 3000:
				if (resultCode == RESULT_OK) {
					List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
					cardDownImage.setImageURI(Uri.parse(selectedList.get(0).getCutPath()));
					imagePaths.set(1, selectedList.get(0).getCutPath());
				}
				break;
			case 2000:
				if (resultCode == RESULT_OK){
					// Request 2000 comes from either signing screen; success there completes this
					// flow as well, so the result goes back to the caller.
					setResult(RESULT_OK, new Intent());
					finish();
				}
				break;
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.man_layout:
				userSex = "男";
				manIcon.setImageResource(R.drawable.check_sexpre);
				womanIcon.setImageResource(R.drawable.check_sexnor);
				break;
			case R.id.woman_layout:
				userSex = "女";
				manIcon.setImageResource(R.drawable.check_sexnor);
				womanIcon.setImageResource(R.drawable.check_sexpre);
				break;
			case R.id.client_cardlayout:
				// AppUtils.showPicker writes the chosen name into cardTypeView, and checkCardType
				// later reads the numeric type from that text.
				AppUtils.showPicker(cardTypeView, "证件类型", cardTypeNames, AddClientActivity.this, "");
				break;
			case R.id.client_statelayout:
				Intent intent = new Intent(AddClientActivity.this, StateListActivity.class);
				startActivityForResult(intent, 200);
				break;
			case R.id.cardtop_img:
				openCardPicker(1000, 1, PictureConfig.SINGLE);
				break;
			case R.id.carddown_client_img:
				openCardPicker(3000, 1, PictureConfig.SINGLE);
				break;
			case R.id.addclient_next:
				String name = nameEdit.getText().toString(), phone = phoneEdit.getText().toString();
				// Must run before either branch so that cardType and hasCardType match the label
				// currently shown.
				checkCardType();
				String cardCode = cardCodeEdit.getText().toString(),
						address = addressEdit.getText().toString();
				if (isElectronicContract) { // 电子合同
					// The electronic path requires only a name and a valid phone; the card type,
					// number, region and address are passed on even if blank.
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
						showToast("有未填信息");
						break;
					}
					if (!AppUtils.isValidPhone(phone)){
						showToast("手机号有误");
						break;
					}
					
					// imagePaths is reused as the list of photo paths to send, so the two-slot ID
					// layout is dropped here.
					imagePaths.clear();
					if (isAll){ // 如果是编辑页面
						oldCode = "";
						// New photos (with a local path) are sent as files, and kept photos are
						// sent only by code through oldCode. For example, two kept photos with
						// codes 11 and 12 plus one new photo give one path and oldCode "11,12,".
						if (hasPersonImages){ // 如果本身有照片
							if (photoAllList != null && photoAllList.size() > 0){
								for (int i = 0; i < photoAllList.size(); i++){
									if (!TextUtils.isEmpty(photoAllList.get(i).getImgpath())){ // 如果为新增的照片
										imagePaths.add(photoAllList.get(i).getImgpath());
									}else{
										oldCode += photoAllList.get(i).getCode() + ",";
									}
								}
							}
						}else{
							for (int i = 0; i < selectedMedia.size(); i++){
								imagePaths.add(selectedMedia.get(i).getCutPath());
							}
						}
					}else{
						for (int i = 0; i < selectedMedia.size(); i++){
							imagePaths.add(selectedMedia.get(i).getCutPath());
						}
					}
					
					// On this path images are not uploaded here; the local paths go to
					// SignActivity in "cardimg".
					Intent intent1 = new Intent(AddClientActivity.this, SignActivity.class);
					intent1.putExtra("isall", isAll);
					if (isAll){
						intent1.putExtra("leasebean", leaseBean);
						intent1.putExtra("oldcode", oldCode);
						intent1.putExtra("gorelet", goRelet); // 如果为true是续租
						intent1.putExtra("leaseoldid", leaseOldId);
					}
					intent1.putExtra("houseimg", houseImg);
					intent1.putExtra("housetitle", houseTitle);
					intent1.putExtra("housesize", houseSize);
					intent1.putExtra("houselabel", houseLabel);
					intent1.putExtra("houseprice", housePrice);
					intent1.putExtra("houseid", houseId);
					intent1.putExtra("orderid", orderId);
					intent1.putExtra("isstatus", isStatus);
					intent1.putExtra("username", name);
					intent1.putExtra("userphone", phone);
					intent1.putExtra("usersex", userSex);
					intent1.putExtra("cardtype", cardType);
					intent1.putExtra("cardcode", cardCode);
					intent1.putExtra("userstate", userState);
					intent1.putExtra("useraddress", address);
					intent1.putStringArrayListExtra("cardimg", (ArrayList<String>) imagePaths);
					if (isAll){
						// The same string is also sent under "oldcode" above.
						intent1.putExtra("oldcardcode", oldCode);
					}
					startActivityForResult(intent1, 2000);
				} else {
					// The two-photo path requires every field, a card type read from the label and
					// a region.
					if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) ||
							TextUtils.isEmpty(cardCode) || TextUtils.isEmpty(address) ||
							hasCardType == false || hasRegion == false) {
						showToast("有未填信息");
						break;
					}
					if (!AppUtils.isValidPhone(phone)){
						showToast("手机号有误");
						break;
					}
					// A ParseException from the ID check stops the submit with no message to the
					// user.
					try {
						if (!IdCardUtils.isValidIdCard(cardCode)){
							showToast("请检查身份证是否有误");
							break;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						break;
					}
					if (MyApplition.currentUser != null){
						if (MyApplition.currentUser.getBusiness().getFunction().isSign_required_ID_card()){ // 如果需要证照件
							// When the business requires ID photos, both slots must be filled.
							// This also guarantees that the loop below sees no null slot.
							if (imagePaths.get(0) == null || imagePaths.get(1) == null) {
								showToast("证件照不全");
								break;
							}
						}
					}
					imagePushList.clear();
					// Clears the upload queue and its cursor so that a retry after a failed or
					// repeated submit starts from the first queued photo.
					currentImageIndex = 0;
					// 如果需要证件照
					if (MyApplition.currentUser != null
							&& MyApplition.currentUser.getBusiness().getFunction().isSign_required_ID_card()){
						// Each slot is either queued for upload with its slot number or, if it is
						// already a URL, cut down to its path from "/public". For example, a URL
						// ending in "/public/a.jpg" in slot 1 sets userHuiImg to "/public/a.jpg".
						for (int i = 0; i < imagePaths.size(); i++){
							// 如果点击的是续租/编辑，而且图片路径是http开头则不上传
							String prefix = imagePaths.get(i).substring(0, 4);
							if (!prefix.equals("http")) {
								imagePushList.add(new ImagePushBean(i, imagePaths.get(i)));
							}else{
								// 裁切路径
								String path2 = imagePaths.get(i).substring(imagePaths.get(i).indexOf("/public"));
								if(i == 0){
									userPeopleImg = path2;
								}else if(i == 1){
									userHuiImg = path2;
								}
							}
						}
					}else{ // 如果不需要证照件
						// When photos are optional, an empty slot is skipped, and its server path
						// keeps whatever value it already had.
						if (imagePaths.get(0) != null){
							String prefix = imagePaths.get(0).substring(0, 4);
							if (!prefix.equals("http")) {
								imagePushList.add(new ImagePushBean(0, imagePaths.get(0)));
							}else{
								userPeopleImg = imagePaths.get(0).substring(imagePaths.get(0).indexOf("/public"));
							}
						}
						if (imagePaths.get(1) != null){
							String prefix2 = imagePaths.get(1).substring(0, 4);
							if (!prefix2.equals("http")) {
								imagePushList.add(new ImagePushBean(1, imagePaths.get(1)));
							}else{
								userHuiImg = imagePaths.get(1).substring(imagePaths.get(1).indexOf("/public"));
							}
						}
					}
					
					// With nothing to upload, the signing screen opens at once using the server
					// paths already set.
					if (imagePushList != null && imagePushList.size() > 0){ // 说明有新增的证照需要上传
						// The dialog is created once and then reused on later submits.
						if (uploadDialog == null){
							uploadDialog = new LoadingDialog(AddClientActivity.this, "上传中...");
							uploadDialog.show();
						}else{
							uploadDialog.show();
						}
						uploadImages(name, phone, cardCode, address);
					}else{ // 直接跳转到签名页
						startElectrSign(name, phone, cardCode, address);
					}
				}
				break;
				case R.id.tv_righttitle:
					// The switch works only in edit or renewal mode. The first branch moves to the
					// electronic path and the second to the two-photo path, whatever the mode the
					// screen started in.
					if (isAll && !isElectronicContract) { // 如果为编辑页面，并且之前编辑的是纸质合同，并点击切换电子合同
						rightTitleView.setText("切换电子合同");
						isElectronicContract = true;
						mstTextView.setVisibility(View.VISIBLE);
						photoRecyclerView.setVisibility(View.VISIBLE);
						allImageLayout.setVisibility(View.GONE);
						cardLayout.setEnabled(true);
						stateLayout.setEnabled(true);
						imagePaths.clear();
						// A lease that started on the two-photo path has no grid adapter yet, so
						// an empty picker grid is created. A lease that started electronic keeps
						// the grid it already has.
						if (signType == 1){
							initPhotoAdapter();
							hasPersonImages = false;
						}
					}else if (isAll && isElectronicContract) { // 如果为编辑页面，并且之前编辑的是电子合同，并点击切换纸质合同
						rightTitleView.setText("切换纸质合同");
						imagePaths.clear();
						isElectronicContract = false;
						mstTextView.setVisibility(View.GONE);
						photoRecyclerView.setVisibility(View.GONE);
						allImageLayout.setVisibility(View.VISIBLE);
						imagePaths.add(null);
						imagePaths.add(null);
						// Only a lease that started on the two-photo path has stored ID URLs to
						// restore; otherwise both slots stay null and must be picked.
						if (signType == 1){
							imagePaths.set(0, leaseBean.getCustoms_image_back());
							imagePaths.set(1, leaseBean.getCustoms_image_positive());
						}
						// The previews are reset to placeholders even when slots were just
						// restored from the lease.
						cardTopImage.setImageResource(R.drawable.card_top);
						cardDownImage.setImageResource(R.drawable.card_down);
						cardLayout.setEnabled(false);
						cardTypeView.setText("居民身份证");
						cardType = 0;
						stateLayout.setEnabled(false);
						stateView.setText("中国");
						hasRegion = true;
						userState = "中国";
						cardTypeView.setTextColor(Color.parseColor("#333333"));
						stateView.setTextColor(Color.parseColor("#333333"));
					}
					break;
		}
	}
	
	/**
	 * 验证证件类型
	 **/
	private void checkCardType(){
		String type = cardTypeView.getText().toString();
		// Any label not matched below leaves both hasCardType and cardType unchanged.
		if (type.equals("请选择证件类型")) {
			hasCardType = false;
		}else if (type.equals("居民身份证")) {
			hasCardType = true;
			cardType = 0;
		}else if (type.equals("护照")){
			hasCardType = true;
			cardType = 1;
		}else if(type.equals("台胞证")){
			hasCardType = true;
			cardType = 2;
		}else if(type.equals("港澳通行证")){
			hasCardType = true;
			cardType = 3;
		}
	}
	
	/**
	 * 唤起图片选择器，带上已选图片
	 **/
	private void openPicker(int code, int selectNum, int mode){
		// Both pickers use the camera or gallery, crop to a fixed 5:3 frame and compress into the
		// app's image folder. This one also preselects selectedMedia, which is what lets request
		// 188 replace rather than append.
		PictureSelector.create(AddClientActivity.this) // 图片选择
				.openGallery(PictureConfig.TYPE_IMAGE).imageEngine(GlideEngine.getInstance())
				.maxSelectNum(selectNum) // 图片总数
				.imageSpanCount(4)
				.selectionMode(mode)
				.isSingleDirectReturn(true)
				.previewImage(true)
				.isCamera(true)
				.imageFormat(".JPEG")
				.isZoomAnim(true)
				.setOutputCameraPath(ShareConfig.getImageDir())
				.enableCrop(true)
				.compress(true) // 是否压缩
				.compressSavePath(ShareConfig.getImageDir())
				.selectionMedia(selectedMedia)
				.freeStyleCropEnabled(false) // 裁剪框是否可拖拽
				.withAspectRatio(5, 3)
				.showCropGrid(true)
				.forResult(code);
	}
	
	/**
	 * 唤起证件照选择器
	 **/
	private void openCardPicker(int code, int selectNum, int mode){
		// Single selection with no preselection; each ID slot is replaced independently by
		// requests 1000 and 3000.
		PictureSelector.create(AddClientActivity.this) // 图片选择
				.openGallery(PictureConfig.TYPE_IMAGE).imageEngine(GlideEngine.getInstance())
				.maxSelectNum(selectNum) // 图片总数
				.imageSpanCount(4)
				.selectionMode(mode)
				.isSingleDirectReturn(true)
				.previewImage(true)
				.isCamera(true)
				.imageFormat(".JPEG")
				.isZoomAnim(true)
				.setOutputCameraPath(ShareConfig.getImageDir())
				.enableCrop(true)
				.compress(true) // 是否压缩
				.compressSavePath(ShareConfig.getImageDir())
				.freeStyleCropEnabled(false) // 裁剪框是否可拖拽
				.withAspectRatio(5, 3)
				.showCropGrid(true)
				.forResult(code);
	}
	
	/**
	 * 启动电子签章
	 **/
	private void startElectrSign(String name, String phone, String cardCode, String address){
		// ElectrSignActivity gets the ID photos only as the two server paths, never as local
		// files.
		Intent intent1 = new Intent(AddClientActivity.this, ElectrSignActivity.class);
		intent1.putExtra("isall", isAll);
		if (isAll){
			intent1.putExtra("leasebean", leaseBean);
			intent1.putExtra("gorelet", goRelet); // 如果为true是续租
			intent1.putExtra("leaseoldid", leaseOldId);
		}
		intent1.putExtra("houseimg", houseImg);
		intent1.putExtra("housetitle", houseTitle);
		intent1.putExtra("housesize", houseSize);
		intent1.putExtra("houselabel", houseLabel);
		intent1.putExtra("houseprice", housePrice);
		intent1.putExtra("houseid", houseId);
		intent1.putExtra("orderid", orderId);
		intent1.putExtra("isstatus", isStatus);
		intent1.putExtra("username", name);
		intent1.putExtra("userphone", phone);
		intent1.putExtra("usersex", userSex);
		intent1.putExtra("cardtype", cardType);
		intent1.putExtra("cardcode", cardCode);
		intent1.putExtra("userstate", userState);
		intent1.putExtra("useraddress", address);
		intent1.putExtra("userpeopleimg", userPeopleImg);
		intent1.putExtra("userhuiimg", userHuiImg);
		startActivityForResult(intent1, 2000);
	}
	
	private void uploadImages(String name, String phone, String cardCode, String address){
		String photoPath = imagePushList.get(currentImageIndex).getPath();
		String filePath = "";
		// 如果包含了content字样说明路径无法获取到
		if (photoPath.contains("content://")){
			filePath = BitmapUtils.getRealPathFromUri(Uri.parse(photoPath), AddClientActivity.this);
		}else{
			filePath = photoPath;
		}
		ApiRequests.uploadBaseFile(AddClientActivity.this, new File(filePath), new BaseObserver<String>() {
			@Override
			public void onSuccess(String s) {
				// A two-entry queue means both slots were local, and it is always built in slot
				// order 0 then 1. Trace: slot 0 succeeds, sets userPeopleImg, the index becomes 1
				// and slot 1 is uploaded; that success sets userHuiImg, dismisses the dialog and
				// opens the signing screen, and the index becomes 2, which ends the recursion.
				if (imagePushList.size() == 2) { // 长度为2，代表两张图片都未上传
					if (imagePushList.get(currentImageIndex).getContent() == 0){ // 第一张
						userPeopleImg = s;
					}else if (imagePushList.get(currentImageIndex).getContent() == 1){ // 第二张
						userHuiImg = s;
						uploadDialog.dismiss();
						startElectrSign(name, phone, cardCode, address);
					}
					currentImageIndex++;
					if (currentImageIndex < imagePushList.size()) {
						uploadImages(name, phone, cardCode, address);
					}
				}else{ // 说明两张图片中有一张为续租/编辑时传入的，无需上传
					// A one-entry queue means the other slot is already hosted or absent, so a
					// single success completes the set.
					if (imagePushList.get(currentImageIndex).getContent() == 0){ // 第一张
						userPeopleImg = s;
					}else if (imagePushList.get(currentImageIndex).getContent() == 1){ // 第二张
						userHuiImg = s;
					}
					uploadDialog.dismiss();
					startElectrSign(name, phone, cardCode, address);
				}
			}
			
			@Override
			public void onFailure(Throwable e, String errorMsg) {
				// A failure only dismisses the dialog; pressing next again rebuilds the queue and
				// uploads from the start.
				showToast(errorMsg);
				if (uploadDialog != null){
					uploadDialog.dismiss();
				}
			}
		});
	}
}
