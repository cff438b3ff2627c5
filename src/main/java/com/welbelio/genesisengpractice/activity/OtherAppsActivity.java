package com.welbelio.genesisengpractice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welbelio.genesisengpractice.MyUtil;
import com.welbelio.genesisengpractice.R;
import com.welbelio.genesisengpractice.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsActivity extends FragmentActivity {
	private ListView lv;
	private FragmentManager fm;
	private OtherItemListAdapter adapter;
	private LoadingDialog loadingDlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, because Android rejects the
		// request once content has been added, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_app_activity);
		getWindow().setFlags(
	               WindowManager.LayoutParams.FLAG_FULLSCREEN,
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);

		fm = getSupportFragmentManager();
		lv=(ListView)findViewById(R.id.list);
		
		// Runs after setContentView because showAd looks up the adSpace layout inside this content
		// view.
		showAd();
	    

		// Rows appear in insertion order, and the second argument of each call is a package id
		// rather than a web address.
		List<OtherAppItem> items=new ArrayList<OtherAppItem>();
		insertItem("Toefl 스터디",
				"com.welbelio.toeflstudy","영어학습의 끝판왕은 토플! 진정한 실력자만이 점수를 획득할 수 있는 토플 공부를 시작해보세요.",R.drawable.toefl,items);
		insertItem("Great Gatsby","com.welbelio.greatgatsby",
				"직독직해 영작 학습 시리즈 - 위대한 개츠비 ",R.drawable.great,items);
		insertItem("Media English",
				"com.welbelio.mediaenglish",
				"Youtube영상을 통해 영어를 공부하자(: 영화,토크쇼,팝송 등 눈과 귀가 즐거운 영어학습!",R.drawable.mediaeng,items);
		insertItem("다자이 오사무 - 사양",
				"com.welbelio.dazaiosamu",
				"고전문학으로 공부하는 일본어 - 다자이 오사무의 사양(斜陽)",R.drawable.dazai,items);
		insertItem("앱 - 사전 보면서 영어 사이트 보기", "com.welbelio.dicbrowsing","영어 및 일어 웹 사이트를 보다가 모르는 단어가 나오면 롱클릭하면 영어 사전으로 바로 연결이 되는 앱",R.drawable.dict_trans,items );
		adapter=	new OtherItemListAdapter(this, R.layout.custom_list_view_item_apps,items);
		adapter.setContext(this);
		lv.setAdapter(adapter);
		
	}
	/**
	 * Wraps one row's data in an OtherAppItem and appends it to items. resId is unboxed when the
	 * row is drawn, so it must not be null.
	 */
	private void insertItem(String title, 
			String url,String explain, Integer resId,List<OtherAppItem> items ) {
		OtherAppItem item=new OtherAppItem();
		item.setTitle(title);
		item.setUrl(url);
		item.setExplain(explain);
		item.setResId(resId);
		items.add(item);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Holds the data for one row. url carries the package id that the row's button appends to the
	 * store URI.
	 */
	public class OtherAppItem
	{
		public String title;


		public String url;
		public String explain;
		public Integer resId;
		public Integer getResId() {
			return resId;
		}
		public void setResId(Integer resId) {
			this.resId = resId;
		}


		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		
		public String getExplain() {
			return explain;
		}
		public void setExplain(String explain) {
			this.explain = explain;
		}
		
		
		
		
	}

	/**
	 * Binds OtherAppItem rows to the list. items is the same list passed to the superclass, so
	 * positions match the adapter's count.
	 */
	public class OtherItemListAdapter extends ArrayAdapter<OtherAppItem> {

	    private Context context;
	    private List<OtherAppItem>items;
	    private int layoutResource;
	   
	    
	    public void setContext(Context c)
	    {
	    	this.context=c;
	    }
	    public OtherItemListAdapter(Context context, int layoutResource, List<OtherAppItem> items) {
	        super(context, layoutResource, items);
	        this.context = context;
	        this.items=items;
	        this.layoutResource = layoutResource;
	        
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        final OtherAppItem myItem = items.get(position);

	        // A recycled row arrives as convertView and is reused, and a new row is inflated only
	        // when none is offered. Every field below is rebound on each call, so a reused row
	        // never keeps the previous item's text, image or click target.
	        if (convertView == null) {
	            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            convertView = layoutInflater.inflate(layoutResource, null);
	            
	           
	        }

	        if (myItem != null) {
	          
	        	TextView title = (TextView) convertView.findViewById(R.id.title);
	            TextView explain = (TextView) convertView.findViewById(R.id.explain);
	            ImageView iv=(ImageView)convertView.findViewById(R.id.img);
	            Button btn=(Button)convertView.findViewById(R.id.button1);
	            // Each view is null-checked, so a layout lacking one of these ids still renders
	            // the rest.
	            if (title != null) {
	            	
	            	title.setTextSize(20);
	            	title.setTextColor(Color.BLACK);
	            	title.setText(myItem.getTitle());
	                
	            
	            }
	            if(iv!=null)
		        {
		        	iv.setBackgroundResource(myItem.getResId());
		        }

	            if (explain != null) {
	            	
		      
	            	explain.setTextColor(Color.BLACK);
		            explain.setText(myItem.getExplain());
	            }
	            if (btn != null) {
	            	
	            	// A new listener replaces any left on a recycled row. It captures this
	            	// position's myItem, so the click opens the page for the row actually shown.
	            	btn.setOnClickListener(new View.OnClickListener() {
	            		
	            		@Override
	            		public void onClick(View v) {

	            			Uri uri = Uri.parse("market://details?id=" + myItem.getUrl());
				        	  
				        	  	Intent rateAppIntent=new Intent(Intent.ACTION_VIEW,uri);
				        	  	PackageManager manager=getPackageManager();
				        	  	// Asking the package manager first avoids an
				        	  	// ActivityNotFoundException from startActivity when no app handles
				        	  	// market: URIs. An empty result leads to the toast instead.
				        	  	List<ResolveInfo> infos=manager.queryIntentActivities(rateAppIntent, 0);
				          		if(infos.size()>0)
				          		{
				          			
				          			startActivity(rateAppIntent);
				          		
				          		}
				          		else
				          		{
				          		Toast toast=Toast.makeText(getApplicationContext(), "Goole Play market is not installed", Toast.LENGTH_LONG);
		    	        		toast.show();
				          		}
	            		
	            		}
	            		
	            		
	            		});
	            }

	          

	        }

	        return convertView;
	    }

	}
	 /**
	  * Creates a smart banner whose width follows the screen, adds it to the adSpace layout, then
	  * loads it. When MyUtil.TESTING is set, the request registers the emulator and
	  * MyUtil.testDeviceId as test devices.
	  */
	 private void showAd()
	    {
	    	AdView adView = new AdView(this);
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId(MyUtil.AD_UNIT_ID);


		    LinearLayout adLayout=(LinearLayout)findViewById(R.id.adSpace);
		    
		    adLayout.addView(adView);
		  
	   
		    
		  		if(MyUtil.TESTING)
		  		{
		  			AdRequest adRequest = new AdRequest.Builder()
		  			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		  			.addTestDevice(MyUtil.testDeviceId)
		  			.build();
		  			adView.loadAd(adRequest);
		  		}
		  		else
		  		{ 
		  			AdRequest adRequest = new AdRequest.Builder().build();
		  			adView.loadAd(adRequest);
		  		}
	    }
	
}
