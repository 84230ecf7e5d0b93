/*
 * Lists the brands of one appliance type, read from a brand table in the bundled code database,
 * and on a tap hands the next wizard step the type, the group and the brand's id and name.
 * onCreate reads the type and group from the fragment's arguments. onCreateView picks the table by
 * type, fills mBrands and builds a parallel list of display names. The click handler maps a row
 * position back into mBrands, so both lists must keep the same order.
 */
package et.song.remotestar;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import et.song.face.AssetsDatabaseManager;
import et.song.face.IBack;
import et.song.face.IRcodeInfo;
import et.song.remotestar.hxd.sdk.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Second step of adding a remote: the brands of the chosen appliance type, read from the code
 * database. Choosing one opens FragmentWizardsFour on that brand's code sets.
 */
public class FragmentWizardsTwo extends Fragment implements IBack {

	private int mType;
	private int mGroupIndex;
	private ArrayList<IRcodeInfo> mBrands = new ArrayList<IRcodeInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be given arguments before it is created, or getArguments() returns
		// null and this line throws.
		mType = getArguments().getInt("type");
		mGroupIndex = getArguments().getInt("group");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wizards_two, container, false);
		ListView listBrand = (ListView) view.findViewById(R.id.list_brand);

		AssetsDatabaseManager.initManager(getActivity());
		SQLiteDatabase assets_db = AssetsDatabaseManager.getManager().getDatabase("HHIRCodeDatabase.db");
		// 1 air conditioner, 2 TV, 3 fan, 4 set-top box, as FragmentWizardsFour reads them.
		String[] tables = { "ARC_BRAND_TABLE", "TV_BRAND_TABLE", "FAN_BRAND_TABLE", "STB_BRAND_TABLE" };
		// A missing database or a type outside 1 to 4 leaves mBrands empty, so the list shows no
		// rows. Type 2, for example, reads tables[1].
		if (assets_db != null && mType >= 1 && mType <= 4) {
			mBrands = AssetsDatabaseManager.findall_BRAND_TABLE_Info(assets_db, tables[mType - 1]);
		}
		ArrayList<String> names = new ArrayList<String>();
		// The names are added in mBrands order, so row n of the adapter is mBrands.get(n).
		for (IRcodeInfo brand : mBrands) {
			names.add(brandName(brand));
		}
		listBrand.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.fragment_brand_list_item, R.id.text_brand_name, names));
		listBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				IRcodeInfo brand = mBrands.get(position);
				Bundle args = new Bundle();
				args.putInt("type", mType);
				args.putInt("group", mGroupIndex);
				// "index" carries the brand's database id, not the row position.
				args.putInt("index", brand.getBrandid());
				args.putString("name", brandName(brand));
				FragmentWizardsFour fragmentWizardsFour = new FragmentWizardsFour();
				fragmentWizardsFour.setArguments(args);
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment_container, fragmentWizardsFour);
				// Putting the step on the back stack lets back navigation return to this brand
				// list.
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});
		return view;
	}

	private String brandName(IRcodeInfo brand) {
		// A Chinese-language locale always gets the Chinese name. Other locales get the English
		// name, and fall back to the Chinese one when the English name is empty.
		if (Locale.getDefault().getLanguage().equals("zh") || brand.getEnname().equals("")) {
			return brand.getChname();
		}
		return brand.getEnname();
	}

	/**
	 * Back ends in ActivityMain.exit, so the host activity must be an ActivityMain or the cast
	 * throws.
	 */
	@Override
	public void Back() {
		((ActivityMain) getActivity()).exit();
	}
}
