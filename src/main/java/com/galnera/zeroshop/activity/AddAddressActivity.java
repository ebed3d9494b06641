/*
 * Collects a consignee's name, phone, province/city/district and street detail, then posts them to
 * the add or the edit endpoint depending on the type extra. Areas come from a bundled JSON tree
 * shown in a dialog of three linked lists: a province fills the cities, a city fills the
 * districts, and a district records sheng, shi and qu and closes the dialog. The save button
 * checks each field in turn before saveAddress sends the form with the logged-in user's id. In
 * edit mode the passed address pre-fills the fields and supplies the id.
 */
package com.galnera.zeroshop.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnera.zeroshop.R;
import com.galnera.zeroshop.adapter.AreaAdapter;
import com.galnera.zeroshop.base.BaseActivity;
import com.galnera.zeroshop.model.CityEntity;
import com.galnera.zeroshop.model.DistrictEntity;
import com.galnera.zeroshop.model.MyAddressEntity;
import com.galnera.zeroshop.model.ProvinceEntity;
import com.galnera.zeroshop.utils.AreaParser;
import com.galnera.zeroshop.utils.DialogFactory;
import com.galnera.zeroshop.utils.StringUtils;
import com.galnera.zeroshop.weight.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 新增/编辑收货地址. type -1 adds an address, type 1 edits the MyAddressEntity passed as "data".
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private EditText nameEdit;
	private EditText telEdit;
	private TextView areaText;
	private EditText detailEdit;
	private Button saveButton;
	private Dialog areaDialog;
	private ListView provinceListView;
	private ListView cityListView;
	private ListView districtListView;
	private AreaAdapter provinceAdapter;
	private AreaAdapter cityAdapter;
	private AreaAdapter districtAdapter;
	/** ProvinceEntity tree read from assets/area.json */
	private List provinces;
	private List provinceNames;
	private List cityNames;
	private List districtNames;
	private int type;
	private MyAddressEntity address;
	/**
	 * The chosen area names stay empty until a district is picked or an edited address supplies
	 * them, and an empty qu blocks saving.
	 */
	private String sheng = "";
	private String shi = "";
	private String qu = "";

	public void initTitleBar() {
		this.rightTextView = (TextView) findViewById(R.id.text_right);
		this.subtitleView = (TextView) findViewById(R.id.text_view);
		this.titleView = (TextView) findViewById(R.id.text_edit);
		// type is read from the intent in onCreate. Any value other than 1, including the default
		// -1, gives the add title.
		if (type == 1) {
			this.rightTextView.setText("编辑收货地址");
		} else {
			this.rightTextView.setText("新增收货地址");
		}
		this.subtitleView.setText("返回");
		this.titleView.setVisibility(View.INVISIBLE);
		this.titleView.setOnClickListener(this);
		this.subtitleView.setOnClickListener(this);
	}

	public void saveAddress() {
		AjaxParams params = new AjaxParams();
		params.put("app", "azerogo");
		params.put("version", "1.0");
		// getUserInfo must be non-null here, so this form expects a logged-in user.
		params.put("uid", application.getUserInfo().id + "");
		params.put("name", nameEdit.getText().toString().trim());
		params.put("tel", telEdit.getText().toString().trim());
		params.put("sheng", sheng);
		params.put("shi", shi);
		params.put("qu", qu);
		params.put("detail", detailEdit.getText().toString().trim());
		// Editing adds the address id to the same fields and posts to editaddress. Both branches
		// use AddAddressCallback.
		if (type == 1) {
			params.put("id", address.id + "");
			this.application.getFinalHttp().post("http://api.shop.example/1/user/editaddress",
					params, new AddAddressCallback(this, activity));
		} else {
			this.application.getFinalHttp().post("http://api.shop.example/1/user/addaddress",
					params, new AddAddressCallback(this, activity));
		}
	}

	@Override
	public void initData() {
		// provinceNames mirrors provinces index for index, so a row position in the province list
		// is also an index into provinces.
		provinces = AreaParser.parseAreas(StringUtils.readAsset(activity, "area.json"));
		provinceNames = new ArrayList();
		for (int i = 0; i < provinces.size(); i++) {
			provinceNames.add(((ProvinceEntity) provinces.get(i)).name);
		}
		cityNames = new ArrayList();
		districtNames = new ArrayList();
		// Each adapter wraps a list that onItemClick clears and refills in place, so
		// notifyDataSetChanged is enough to redraw a column.
		provinceAdapter = new AreaAdapter(provinceNames, activity);
		cityAdapter = new AreaAdapter(cityNames, activity);
		districtAdapter = new AreaAdapter(districtNames, activity);
		provinceListView.setAdapter(provinceAdapter);
		cityListView.setAdapter(cityAdapter);
		districtListView.setAdapter(districtAdapter);
		// Editing pre-fills from the passed address while the dialog selections stay unset, so the
		// area changes only when a full province, city and district path is picked again.
		if (type == 1 && address != null) {
			nameEdit.setText(address.name);
			telEdit.setText(address.tel);
			detailEdit.setText(address.detail);
			sheng = address.sheng;
			shi = address.shi;
			qu = address.qu;
			areaText.setText(sheng + " " + shi + " " + qu);
		}
	}

	@Override
	public void initListener() {
		areaText.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		provinceListView.setOnItemClickListener(this);
		cityListView.setOnItemClickListener(this);
		districtListView.setOnItemClickListener(this);
	}

	@Override
	public void initView() {
		initTitleBar();
		nameEdit = (EditText) findViewById(R.id.edit_name);
		telEdit = (EditText) findViewById(R.id.edit_tel);
		areaText = (TextView) findViewById(R.id.text_area);
		detailEdit = (EditText) findViewById(R.id.edit_detail);
		saveButton = (Button) findViewById(R.id.btn_save);
		// The three list views live in a separately inflated layout that areaDialog holds, so they
		// are looked up on areaView and not on the activity.
		View areaView = View.inflate(activity, R.layout.dialog_area, null);
		provinceListView = (ListView) areaView.findViewById(R.id.list_province);
		cityListView = (ListView) areaView.findViewById(R.id.list_city);
		districtListView = (ListView) areaView.findViewById(R.id.list_district);
		areaDialog = DialogFactory.createDialog(activity, areaView);
	}

	@Override
	public void onClick(View view) {
		if (view == subtitleView) {
			this.activity.finish();
		} else if (view == areaText) {
			areaDialog.show();
		} else if (view == saveButton) {
			// Checks run in the order name, phone, area, detail, and only the first empty one is
			// reported. For example, with name and phone filled but no area chosen, the toast asks
			// for the region and nothing is sent.
			if (StringUtils.isEmpty(nameEdit.getText().toString().trim())) {
				ToastUtils.show(activity, "请输入收货人姓名");
			} else if (StringUtils.isEmpty(telEdit.getText().toString().trim())) {
				ToastUtils.show(activity, "请输入手机号码");
			} else if (StringUtils.isEmpty(qu)) {
				ToastUtils.show(activity, "请选择所在地区");
			} else if (StringUtils.isEmpty(detailEdit.getText().toString().trim())) {
				ToastUtils.show(activity, "请输入详细地址");
			} else {
				saveAddress();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent == provinceListView) {
			// A province fills the city column and empties the district column.
			provinceAdapter.selectPosition = position;
			// Clearing the districts as well as the cities means no district can be tapped until a
			// city of the new province is chosen.
			cityAdapter.selectPosition = -1;
			cityNames.clear();
			districtNames.clear();
			List cities = ((ProvinceEntity) provinces.get(position)).cities;
			for (int i = 0; i < cities.size(); i++) {
				cityNames.add(((CityEntity) cities.get(i)).name);
			}
			provinceAdapter.notifyDataSetChanged();
			cityAdapter.notifyDataSetChanged();
			districtAdapter.notifyDataSetChanged();
		} else if (parent == cityListView) {
			cityAdapter.selectPosition = position;
			districtNames.clear();
			// Districts are found through provinceAdapter.selectPosition, so a city tap relies on
			// the province picked before it. For example, province 3 and city 1 read
			// provinces[3].cities[1].districts.
			List districts = ((CityEntity) ((ProvinceEntity) provinces
					.get(provinceAdapter.selectPosition)).cities.get(position)).districts;
			for (int i = 0; i < districts.size(); i++) {
				districtNames.add(((DistrictEntity) districts.get(i)).name);
			}
			cityAdapter.notifyDataSetChanged();
			districtAdapter.notifyDataSetChanged();
		} else if (parent == districtListView) {
			// The district completes the choice: the three names are kept and the dialog closes.
			sheng = (String) provinceNames.get(provinceAdapter.selectPosition);
			shi = (String) cityNames.get(cityAdapter.selectPosition);
			qu = (String) districtNames.get(position);
			areaText.setText(sheng + " " + shi + " " + qu);
			areaDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		// type defaults to -1 (add) when the extra is missing. "data" is read only when present,
		// and address stays null otherwise.
		type = getIntent().getIntExtra("type", -1);
		if (getIntent().hasExtra("data")) {
			address = (MyAddressEntity) getIntent().getSerializableExtra("data");
		}
	}
}
