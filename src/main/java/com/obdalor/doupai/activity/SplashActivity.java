/*
 * Plays the launch frame animation and then moves on to MainActivity. The frames are every R.raw
 * resource whose name contains "start", found by reflection and sorted by the number after the
 * underscore, then handed to the FrameSurfaceView together with its timing settings. A receiver
 * for the "SplashActivity" action is registered in init; when that broadcast arrives, the view is
 * destroyed, MainActivity is started and this activity is popped. Meanwhile a background thread
 * creates the MyInterface instance.
 */
package com.obdalor.doupai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.BaseActivity;
import com.obdalor.doupai.entity.StartAnimBean;
import com.obdalor.doupai.http.MyInterface;
import com.obdalor.doupai.utils.ActivityManager;
import com.obdalor.doupai.view.FrameSurfaceViewAnim.FrameSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

/**
 * 欢迎界面 播放启动动画，结束后进入首页
 */
public class SplashActivity extends BaseActivity {


	@InjectView(R.id.versionName)
	TextView versionName;
	@InjectView(R.id.sv_frame)
	FrameSurfaceView sv_frame;
	private Timer timer = null;


	@Override
	protected int setContentViewResId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
	}

	@Override
	public void init() {
		// Lets the layout draw under a translucent status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The receiver registered here is what ends the splash; onDestroy unregisters it.
		registerReceiver();//注册广播

	}

	@Override
	public void initDate() {
		loading();//加载动画

		//在后台线程中初始化接口实例
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Creating the instance on a worker thread keeps that work off the UI thread.
				MyInterface.getInstance();
			}
		}).start();
	}

	/**
	 * 跳转
	 */
	private void pauseing() {
		SharedPreferences settings = getSharedPreferences("isfirst", MODE_PRIVATE);
		Boolean user_first = settings.getBoolean("flag", true);
		ActivityManager.getInstance().startNextActivity(MainActivity.class);
		ActivityManager.getInstance().popActivity(this);

	}



	@Override
	public void initListener() {

	}

	/**
	 * 通过反射获取 R.raw 中名称包含 "start" 的动画id，并按名称中下划线后的序号排序
	 *
	 * @return 排序后的动画资源id
	 * @throws IllegalAccessException
	 */
	private List<Integer> getAnimList() throws IllegalAccessException {
		List<StartAnimBean> sabList = new ArrayList<StartAnimBean>();

		// Lists every raw resource id constant, not only animation frames.
		Field[] flist = R.raw.class.getDeclaredFields();
		for (int i = 0; i < flist.length; i++) {
			String name = flist[i].getName();
			// The field is static, so the object argument is ignored; the id is read even for
			// names that are later skipped.
			int resNum = flist[i].getInt(R.raw.class);// 文件数字id
			// Matches "start" anywhere in the name, so both "start_3" and "restart_1" would be
			// taken.
			if (name.contains("start")) {
				StartAnimBean sab = new StartAnimBean();
				sab.setName(name);
				sab.setId(resNum);
				sabList.add(sab);
			}
		}
		// 上面是取出所有动画文件的名称和对应的编号 下面要对名字进行排序
		Collections.sort(sabList, new Comparator<StartAnimBean>() {
			@Override
			public int compare(StartAnimBean lhs, StartAnimBean rhs) {
				// Compares the text after the first underscore as integers, so "start_2" sorts
				// before "start_10" (2 < 10). A name without an underscore parses the whole name
				// and throws NumberFormatException, which loading() does not catch.
				return (Integer.parseInt(lhs.getName().substring(lhs.getName().indexOf("_") + 1, lhs.getName().length())) < Integer
						.parseInt(rhs.getName().substring(rhs.getName().indexOf("_") + 1, rhs.getName().length()))) ? -1 : 1;
				// 【升序】
			}
		});
		List<Integer> animList = new ArrayList<Integer>();
		for (int i = 0; i < sabList.size(); i++) {
			animList.add(sabList.get(i).getId());
		}
		return animList;
	}

	private void loading() {
		try {
			// If reflection fails, the stack trace is printed and the settings below are still
			// applied and start() still runs.
			sv_frame.setBitmapIds(getAnimList());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		sv_frame.setDuration(1000);
		sv_frame.setActivity(this);
		sv_frame.setEndDuration(800);
		sv_frame.setRepeatTimes(0);
		sv_frame.start();
	}

	/**
	 * 注册广播
	 */

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only intents whose action is exactly "SplashActivity" reach the receiver.
		filter.addAction("SplashActivity");
		registerOwnReceiver(receiver, filter);
	}

	/**
	 * 定义广播接收者
	 */
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("动画结束", intent.getAction());
			// On this path destroy() runs here and again in onDestroy.
			sv_frame.destroy();
			pauseing();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		sv_frame.destroy();
	}
}
