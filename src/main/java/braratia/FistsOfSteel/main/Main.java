/*
 * Runs the startup screens. On create it keeps the screen on, stores the display size in Cont,
 * loads the saved name, email and top scores, and shows the loading layout. A Handler swaps
 * layouts by message code: SOUND shows the sound choice, and both of its buttons set Cont.isSound
 * and post INTRER. The intro layout posts MENU when tapped, which starts the menu activity by its
 * action name and closes this one. Back asks for confirmation before closing.
 */
package braratia.FistsOfSteel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;

public class Main extends Activity implements MData
{
	Intent toIntent;
	Context context;
	RelativeLayout intro;
	Button btn1,btn2;
	/**
	 * Built with the no-argument constructor while the activity is created, so handleMessage runs
	 * on the activity's main thread, after the click that sent the message returns.
	 */
	public Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			
			//voice
			case SOUND:
				toSoundView();
				break;
			//intro	
			case INTRER:
				toIntroView();
				// The intro layout has replaced the sound screen by now, so the two button
				// references are dropped.
				btn1=null;
				btn2=null;
				System.gc();
				break;
			case MENU:
				toMenuMain();
				break;
			}
		}
		
		
	};
	
	private void toMenuMain(){
		toIntent=new Intent();
		toIntent.setAction("braratia.FistsOfSteel.main.MenuMain");
		startActivity(toIntent);
		
		// finish closes this activity behind the menu; the system then calls onDestroy once.
		finish();
		
	}
	
	/**
	 * Reads the private preferences file named by Unt.Gamename, so it must run after that name is
	 * set. Missing keys yield an empty name and email and a score of 0. Cont.Topscore needs at
	 * least Topscorename.length slots.
	 */
	void getUserInfo(){
		SharedPreferences sharedata = this.getSharedPreferences(Unt.Gamename,Context.MODE_PRIVATE);
		Unt.strname=sharedata.getString("strname","");
		Unt.stremail=sharedata.getString("stremail","");
		for(int i=0;i<Topscorename.length;i++){
			Cont.Topscore[i]=sharedata.getInt(Topscorename[i], 0);
		}
		
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getUserInfo, because it names the preferences file that getUserInfo reads.
        Unt.Gamename="Panjaa";
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Raw pixel size of the default display, for example 480 and 800 on a 480x800 portrait
        // screen.
        Cont.w = dm.widthPixels;  
        Cont.h = dm.heightPixels;  
        System.out.println("Cont.w="+Cont.w+"||"+"Cont.h="+Cont.h);
        getUserInfo();
        setContentView(R.layout.drawloading);
        context=this;

    }
    public void toSoundView(){
    	
    	setContentView(R.layout.drawsound);
       
    	btn1=findViewById(R.id.sound_yes);
    	btn1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only the Yes choice starts MyService; No leaves it stopped, and both then move
				// to the intro screen.
				Cont.isSound=1;
		        Message message = new Message();
		        message.what = INTRER;
		        handler.sendMessage(message);
		        startService(new Intent(context, MyService.class));
				
			} 
    		
    	});
    	btn2=findViewById(R.id.sound_no);
    	btn2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Cont.isSound=0;
				 Message message = new Message();
			     message.what = INTRER;
			     handler.sendMessage(message);
			}
    		
    	});
    	
    }
   
    public void toIntroView(){
    	setContentView(R.layout.drawintro);
    	intro=findViewById(R.id.introview);
    	intro.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				 Message message = new Message();
			     message.what = MENU;
			     handler.sendMessage(message);
				
			}
    		
    	});
    	
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
		  boolean isHandler=false;
		  // Only a back-key press is consumed, to show the exit prompt; every other key goes to
		  // the default handling.
		  if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
			  exitdialog(); 
			  isHandler=true;
			  }else {
				 isHandler= super.onKeyDown(keyCode, event);
				 
			  }
		  
		  return isHandler;
		}
	protected void exitdialog() {
		
		// Uses the context field set in onCreate; choosing No just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Do you want to exit?");
		builder.setTitle("Warning");
		builder.setPositiveButton("Yes", new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
		    
			// Yes closes the activity; the system then calls onDestroy once.
			finish();
		    
		}
		});
		builder.setNegativeButton("No", new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			
		}
		});
		builder.create().show();
		
	}
	@Override
    protected void onDestroy(){
		super.onDestroy();
		System.gc();
		finish();
	}
    
}
