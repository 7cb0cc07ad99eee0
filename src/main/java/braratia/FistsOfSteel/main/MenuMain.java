/*
 * Runs every screen of the game inside one Activity by swapping its content view: the main menu,
 * instructions, top scores, global score card, about, game start, in-game menu, score card and the
 * game canvas for the screen size. Most buttons don't switch screens themselves; they post a
 * message to handler, whose code picks the matching to... method once the click handler has
 * returned. onCreate picks one canvas from Cont.h and records the choice in drawable_id, and every
 * later method switches on that id. Sound, score, level and the top-score table live in static
 * fields of Cont, and the player's name and email in Unt. Scores and user details are stored in a
 * private SharedPreferences file named by Unt.Gamename.
 */
package braratia.FistsOfSteel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import braratia.FistsOfSteel.main.game320_240.GameCanvas320_240;
import braratia.FistsOfSteel.main.game480_320.GameCanvas480_320;
import braratia.FistsOfSteel.main.game800_480.GameCanvas800_480;
import braratia.FistsOfSteel.main.menu.GameStarte;
import braratia.FistsOfSteel.main.unt.Cont;
import braratia.FistsOfSteel.main.unt.Unt;

/**
 * Message codes such as MENU and GAME, the three drawable ids and Topscorename are used
 * unqualified and are declared in neither this class nor Activity, so they come from MData.
 */
public class MenuMain extends Activity implements MData{
    	 public int screenw,screenh;
    	
    	GameCanvas800_480 gmview800_480;
    	GameCanvas480_320 gmview480_320;
    	GameCanvas320_240 gmview320_240;
    	GameStarte gamestartView;
    	Button soundStart;	
    	Button[] btn_menu;
    	Button btn_sumbit,
    					btn_back,
    					btn_sumbitback;
    	LinearLayout bglayout,layout;
    	
    	Context context;
    	TextView instructionsview,textmaxScore,textTimes,textlowScore,textAllScore
    			,topview1,topview2,topview3,topview4,topview5;
    	ImageView titleImage,levelImage;
    	
    	Bitmap[] title,levelbg;
    	 /**
    	  * Which instruction page is showing: 0 for picture1 and 1 for picture2.
    	  */
    	 int list; 	 

    	/**
    	 * Stays at its initial 0 when Cont.h is none of 240, 320 or 480, and then no canvas is
    	 * built.
    	 */
    	byte drawable_id=0;
    	byte level=0;
    	// Set once the shown score card's score is in the table, so it goes in only once.
    	boolean scoreSaved;
    	
   
    /**
     * Only the canvas that matches the screen height Cont.h is built. The other two stay null, so
     * every switch on drawable_id below must use the same three ids: drawable_ldpi for 240,
     * drawable_mdpi for 320 and drawable_hdpi for 480.
     */
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        context=this;
        // The menu is shown before the bitmaps are decoded and the canvas is built. Its listeners
        // reach the canvas only when clicked, and by then onCreate has finished.
        toMenu();
        
        title=new Bitmap[4];
        title[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.level_1);
        title[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.level_2);
        title[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.level_3);
        title[3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.level_4);
        levelbg=new Bitmap[4];
        levelbg[0]=BitmapFactory.decodeResource(context.getResources(),R.drawable.s_1);
        levelbg[1]=BitmapFactory.decodeResource(context.getResources(),R.drawable.s_2);
        levelbg[2]=BitmapFactory.decodeResource(context.getResources(),R.drawable.s_3);
        levelbg[3]=BitmapFactory.decodeResource(context.getResources(),R.drawable.s_4);
        
        // Cont.h must already hold the screen height when the Activity is created, because it is
        // read only here.
        switch(Cont.h){
		case 240:
			drawable_id=drawable_ldpi;
			if(gmview320_240 == null)
		    	 gmview320_240=new GameCanvas320_240(context);
			break;
		case 320:
			drawable_id=drawable_mdpi;
			if(gmview480_320 == null)
		    	 gmview480_320=new GameCanvas480_320(context);
			break;
		case 480:
			drawable_id=drawable_hdpi;
			if(gmview800_480 == null)
		    	 gmview800_480=new GameCanvas800_480(context);
			break;
		}        
    }
   /**
    * Shows the one canvas that onCreate built and clears its isKEY_PLAY flag and cTime before it
    * starts drawing.
    */
   public void toGame(){
	   System.out.println("drawable_id="+drawable_id);
	// The background music stops when play begins. toGameMenu and toScoreCard start it again if
	// sound is still on.
	if(Cont.isSound==1) stopService(new Intent(context, MyService.class));  
	  
	   switch(drawable_id){
	   case drawable_ldpi:
		    setContentView(gmview320_240);
	    	gmview320_240.isKEY_PLAY=false;
	    	gmview320_240.cTime=0;
		    break;
	   case drawable_mdpi:
		    setContentView(gmview480_320);
	    	gmview480_320.isKEY_PLAY=false;
	    	gmview480_320.cTime=0;	 
	    	break;
	   case drawable_hdpi:
		    setContentView(gmview800_480);
	    	gmview800_480.isKEY_PLAY=false;
	    	gmview800_480.cTime=0;
		    break;
	   					}
   }
    /**
     * Each call inflates a fresh layout, so every button is looked up again and gets new
     * listeners; the views from the last visit are gone.
     */
    public void toMenu(){
 	setContentView(R.layout.drawmenu);
	btn_menu=new Button[6];
	 // Only the "on" image is set here, so when sound is off the button keeps whatever background
	 // the layout gives it.
	 soundStart=findViewById(R.id.sound_btn);	 
	 if(Cont.isSound==1)
		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
	 // Flips Cont.isSound between 1 and 0, starts or stops MyService to match, and swaps the
	 // button image. Each screen repeats this toggle because each layout has its own sound button
	 // id.
	 soundStart.setOnClickListener(new  View.OnClickListener() {
		 public void onClick(View view) {
			 if(Cont.isSound==1){
				 Cont.isSound=0;
				stopService(new Intent(context, MyService.class));
				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
				 }
			 else {
				 Cont.isSound=1;
				startService(new Intent(context, MyService.class));
				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
				
				 }
		 }
	 });		
	 btn_menu[0]=findViewById(R.id.menu1);
	 btn_menu[0].setOnClickListener(new android.view.View.OnClickListener(){
		 public void onClick (View view){
			     // A new game clears both Cont.score and the canvas's own score and sets the
			     // canvas back to level 1 before the game-start screen appears.
			     Cont.score=0;
			 switch(drawable_id){
			 case drawable_ldpi:
			 gmview320_240.levelgame=1;
			 gmview320_240.score=0;
			 break;
			 case drawable_mdpi:
			 gmview480_320.levelgame=1;
			 gmview480_320.score=0;
			 break;
			 case drawable_hdpi:
			 gmview800_480.levelgame=1;	 
			 gmview800_480.score=0;
			 break;
			 }
			    // Posting rather than calling toGamestart directly lets this click finish before
			    // the view it belongs to is replaced.
			    Message msg=new Message();
				msg.what=GAMESTART;
				handler.sendMessage(msg);
			 }
	 });
		 btn_menu[1]=findViewById(R.id.menu2);
		 btn_menu[1].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				  Message msg=new Message();
					msg.what=INSTRUCTIONS;
					handler.sendMessage(msg);
					
		 }});
		 btn_menu[2]=findViewById(R.id.menu3);
		 btn_menu[2].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				
				  Message msg=new Message();
					msg.what=TOPSCORECARD;
					handler.sendMessage(msg);
				
		 }});
		 btn_menu[3]=findViewById(R.id.menu4);
		 btn_menu[3].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				 Message msg=new Message();
					msg.what=GLOBALSCORECARD;
					handler.sendMessage(msg);

		 }});
		 btn_menu[4]=findViewById(R.id.menu5);
		 btn_menu[4].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				 Message msg=new Message();
					msg.what=ABOUT;
					handler.sendMessage(msg);
		 }});
				 
		 btn_menu[5]=findViewById(R.id.menu6);
		 btn_menu[5].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				  // Exit opens the confirmation dialog at once instead of going through handler.
				  toexitdialog();
		 }});
    }
   
  /**
   * The level images for the chosen player are built before levelchangefunc applies the level's
   * settings and resets the round, and levelchange is cleared last.
   */
  public void newGame(int player){
	  switch(drawable_id){
		 case drawable_ldpi:
	  gmview320_240.newlevelimgcreate(player);
	   gmview320_240.levelchangefunc();	
	    gmview320_240.levelchange=0;
	    break;
		 case drawable_mdpi:
	  gmview480_320.newlevelimgcreate(player);
	   gmview480_320.levelchangefunc();	
	    gmview480_320.levelchange=0;
	    break;
		 case drawable_hdpi:
	  gmview800_480.newlevelimgcreate(player);
	   gmview800_480.levelchangefunc();	
	    gmview800_480.levelchange=0;
	    break;
	  }
  }
        
  public void toGamestart(){
	  switch(drawable_id){
	 case drawable_ldpi:
      // The level is copied into Cont.levelgame before setContentView, so the value is in place
      // before the game-start layout and its GameStarte view are inflated.
      Cont.levelgame=gmview320_240.levelgame;
      break;
	 case drawable_mdpi:
	  Cont.levelgame=gmview480_320.levelgame;
      break;
	 case drawable_hdpi:
	  Cont.levelgame=gmview800_480.levelgame;
      break;
	  }
	  setContentView(R.layout.drawgamestart);
	  gamestartView=findViewById(R.id.gamestartView);
	  soundStart=findViewById(R.id.sound_btn_gamestart);
	  btn_back=findViewById(R.id.btn_gamestart_menu);
	  btn_back.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View view){
				 // OnDelete runs on the game-start view before the message back to the menu is
				 // posted.
				 gamestartView.OnDelete();
				 Message msg=new Message();
					msg.what=MENU;
					handler.sendMessage(msg);	
					 
					
					}});
	  
	  if(Cont.isSound==1)
			 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
		 soundStart.setOnClickListener(new  View.OnClickListener() {
			 public void onClick(View view) {
				 if(Cont.isSound==1){
					 Cont.isSound=0;
				stopService(new Intent(context, MyService.class));
				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
				 }
				 else {
					 Cont.isSound=1;
			
					startService(new Intent(context, MyService.class));
					 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
					}
			 }
		 });			
      }
    public void toInstructions(){
  	setContentView(R.layout.drawinstruction);
  	instructionsview=findViewById(R.id.instructionsview);
    soundStart=findViewById(R.id.sound_btn_instr);
    btn_back=findViewById(R.id.btn_instr_menu);
    btn_back.setOnClickListener(new View.OnClickListener(){
		 public void onClick(View view){
			 
			 Message msg=new Message();
				msg.what=MENU;
				handler.sendMessage(msg);	
				// Resetting the page index means the first tap on the next visit shows picture2
				// again.
				list = 0;  
				instructionsview=null;
				System.gc();
				}});
    
    
   if(Cont.isSound==1)
		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
	 soundStart.setOnClickListener(new  View.OnClickListener() {
		 public void onClick(View view) {
			 if(Cont.isSound==1){
				 Cont.isSound=0;
				stopService(new Intent(context, MyService.class));
				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
				 }
			 else {
				 Cont.isSound=1;
				startService(new Intent(context, MyService.class));
				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
				}
		 }
	 });
			 
	 // tapping the instructions toggles between the two instruction pages
	 instructionsview.setOnClickListener(new  android.view.View.OnClickListener()
		{public void onClick(View view) {
	      
		   if (list == 0 ) {
			 view.setBackgroundResource(R.drawable.picture2);			
			 list=1;
		   }else {
			 view.setBackgroundResource(R.drawable.picture1);
			list=0;
		   }
		 }	
		});

    }
    
    public void toTop(){
   	setContentView(R.layout.drawtop);
   	  soundStart=findViewById(R.id.sound_btn_top);
 	 btn_back=findViewById(R.id.btn_top_menu);
 	 btn_back.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View view){
			
				 Message msg=new Message();
					msg.what=MENU;
					handler.sendMessage(msg);	
				}});
 	 if(Cont.isSound==1)
		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
	 soundStart.setOnClickListener(new  View.OnClickListener() {
		 public void onClick(View view) {
			 if(Cont.isSound==1){
				 Cont.isSound=0;
				stopService(new Intent(context, MyService.class));
				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
				 }
			 else {
				 Cont.isSound=1;
				startService(new Intent(context, MyService.class));
				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
				
				 }
		 }
	 });
	// Only entries 0 to 4 of Cont.Topscore are shown. saveTopScore writes the newest score into
	// entry 5 and sorts it in, so whatever ends up in entry 5 is left off this screen.
	topview1=findViewById(R.id.toptext1);
	topview1.setText(""+Cont.Topscore[0]);
	topview2=findViewById(R.id.toptext2);
	topview2.setText(""+ Cont.Topscore[1]);
	topview3=findViewById(R.id.toptext3);
	topview3.setText(""+Cont.Topscore[2]);
	topview4=findViewById(R.id.toptext4);
	topview4.setText(""+ Cont.Topscore[3]);
	topview5=findViewById(R.id.toptext5);
	topview5.setText(""+ Cont.Topscore[4]);
	
 	
     				
                   
    }
    /**
     * Holds only the back and sound buttons. Back posts MENU, and the sound button works as on the
     * other screens.
     */
    public void toGlobalscorecard(){
      setContentView(R.layout.drawglobalscorecard);
      soundStart=findViewById(R.id.sound_btn_global);
 	 btn_back=findViewById(R.id.btn_global_menu);
 	 btn_back.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View view){
				 Message msg=new Message();
					msg.what=MENU;
					handler.sendMessage(msg);		
				}});
 	 if(Cont.isSound==1)
 		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
 	 soundStart.setOnClickListener(new  View.OnClickListener() {
 		 public void onClick(View view) {
 			 if(Cont.isSound==1){
 				 Cont.isSound=0;
 				stopService(new Intent(context, MyService.class));
 				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
 				 }
 			 else {
 				 Cont.isSound=1;
 				startService(new Intent(context, MyService.class));
 				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
 				
 				 }
 		 }
 	 });
    				
                   
    }
    
    /**
     * The about screen has the same two buttons as the global score card.
     */
    public void toAbout(){
        setContentView(R.layout.drawabout);
          soundStart=findViewById(R.id.sound_btn_about);
    	 btn_back=findViewById(R.id.btn_about_menu);
    	 btn_back.setOnClickListener(new View.OnClickListener(){
 			 public void onClick(View view){
 				 
 				 Message msg=new Message();
 					msg.what=MENU;
 					handler.sendMessage(msg);		
 				}});
    	 if(Cont.isSound==1)
    		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
    	 soundStart.setOnClickListener(new  View.OnClickListener() {
    		 public void onClick(View view) {
    			 if(Cont.isSound==1){
    				 Cont.isSound=0;
    				stopService(new Intent(context, MyService.class));
    				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
    				 }
    			 else {
    				 Cont.isSound=1;
    				startService(new Intent(context, MyService.class));
    				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
    				
    				 }
    		 }
    	 });				
                   
    }
   
    /**
     * The back and sound buttons work as on the other screens. A tap on levelImage makes sure the
     * 320x240 canvas exists, waits 20 ms on the calling thread and posts GAME.
     */
    public void toGameSelect(){
      setContentView(R.layout.drawgameselect);
      soundStart=findViewById(R.id.sound_btn_gameselect);
 	 btn_back=findViewById(R.id.btn_gameselect_menu);
 	 btn_back.setOnClickListener(new View.OnClickListener(){
			 public void onClick(View view){

				 Message msg=new Message();
					msg.what=MENU;
					handler.sendMessage(msg);		
				}});
 	 if(Cont.isSound==1)
 		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
 	 soundStart.setOnClickListener(new  View.OnClickListener() {
 		 public void onClick(View view) {
 			 if(Cont.isSound==1){
 				 Cont.isSound=0;
 				stopService(new Intent(context, MyService.class));
 				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
 				 }
 			 else {
 				 Cont.isSound=1;
 				startService(new Intent(context, MyService.class));
 				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
 				
 				 }
 		 }
 	 });	    	 
    	 
    	 
    	 levelImage.setOnClickListener(new View.OnClickListener(){
      		  public void onClick(View view){
      			if(gmview320_240 == null)
      		    	 gmview320_240=new GameCanvas320_240(context);
      	try {
	 Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
				}
      Message msg=new Message();
		msg.what=GAME;
	      handler.sendMessage(msg);
			}});
        
    	 
    	 
    	
    }
    
      /**
       * Music starts here if sound is on, because toGame stopped it when play began.
       */
      public void toGameMenu(){
    	 if(Cont.isSound==1)
    	 startService(new Intent(context, MyService.class));
	 setContentView(R.layout.drawgamemenu);
	 context=this;
	 // The in-game menu has four buttons, so btn_menu is replaced by a new array of that size.
	 btn_menu=new Button[4];
	 soundStart=findViewById(R.id.sound_btn_gamemenu);
	 
	 if(Cont.isSound==1)
		 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
	 soundStart.setOnClickListener(new  View.OnClickListener() {
		 public void onClick(View view) {
			 if(Cont.isSound==1){
				 Cont.isSound=0;
				stopService(new Intent(context, MyService.class));
				    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
				 }
			 else {
				 Cont.isSound=1;
				startService(new Intent(context, MyService.class));
				 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
				
				 }
		 }
	 });
		 btn_menu[0]=findViewById(R.id.gamemenu1);
		 // Resume posts GAME and leaves score and levelgame alone. toGame still clears isKEY_PLAY
		 // and cTime.
		 btn_menu[0].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				

				  Message msg=new Message();
					msg.what=GAME;
					handler.sendMessage(msg);
		 }});
		 
		 btn_menu[1]=findViewById(R.id.gamemenu2);
		 btn_menu[1].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				
				 // Play again calls playagain on the canvas, puts it back at level 1 and goes to
				 // the game-start screen.
				 switch(drawable_id){
				 case drawable_ldpi:	    	 
			 gmview320_240.playagain();	
			 gmview320_240.levelgame=1;
			 break;
				 case drawable_mdpi:	    	 
			 gmview480_320.playagain();	
			 gmview480_320.levelgame=1;
			 break;
			 case drawable_hdpi:
			 gmview800_480.playagain();	
				gmview800_480.levelgame=1;
				break;
				 }
				Message msg=new Message();
				msg.what=GAMESTART;
				handler.sendMessage(msg);
					
				
		 }});
		 
		 btn_menu[2]=findViewById(R.id.gamemenu3);
		 btn_menu[2].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				 
				 Message msg=new Message();
					msg.what=MENU;
					handler.sendMessage(msg);
				
		 }});
		 
		 btn_menu[3]=findViewById(R.id.gamemenu4);
		 btn_menu[3].setOnClickListener(new android.view.View.OnClickListener(){
			 public void onClick(View view){
				 toexitdialog();
		 }});
 }
    
    
  /**
   * Shows the result of the round just played, read from the fields of the canvas that drawable_id
   * selects.
   */
  public void toScoreCard()
{
  	
  	if(Cont.isSound==1)
	 startService(new Intent(context, MyService.class));
setContentView(R.layout.drawscorecard);
// The flag is cleared each time a new card is shown, so every card can save its score exactly
// once.
scoreSaved=false;
 textmaxScore=findViewById(R.id.scoretext1);
 textTimes=findViewById(R.id.scoretext2);
 textlowScore=findViewById(R.id.scoretext3);
 textAllScore=findViewById(R.id.scoretext4);
switch(drawable_id){
case drawable_ldpi:
 textmaxScore.setText(""+gmview320_240.sscore);
 textTimes.setText(""+gmview320_240.time);
 textlowScore.setText(""+gmview320_240.lscore);		
 textAllScore.setText(""+gmview320_240.score);
 // Cont.score has to be set here, before either card button runs saveTopScore, because that method
 // reads the score only from Cont.
 Cont.score=gmview320_240.score;	
	break;
	case drawable_mdpi:
 textmaxScore.setText(""+gmview480_320.sscore);
 textTimes.setText(""+gmview480_320.time);
 textlowScore.setText(""+gmview480_320.lscore);		
 textAllScore.setText(""+gmview480_320.score);
Cont.score=gmview480_320.score;	
	break;
	case drawable_hdpi:
 textmaxScore.setText(""+gmview800_480.sscore);
 textTimes.setText(""+gmview800_480.time);
 textlowScore.setText(""+gmview800_480.lscore);		
 textAllScore.setText(""+gmview800_480.score);
Cont.score=gmview800_480.score;	
	break;
	}

 btn_sumbitback=findViewById(R.id.scardmenu);
 btn_sumbitback.setOnClickListener(new android.view.View.OnClickListener(){
	 public void onClick(View view){
    	 // The score is saved whether the player submits or goes back, once per score card, even
    	 // when a cancelled submit leaves the card on screen.
    	 saveTopScore();
		 Message msg=new Message();
			msg.what=MENU;
			handler.sendMessage(msg);
	 }
 });
 
 
 // Submit saves the score first and then posts SUMBIT, which opens the name and email dialog.
 btn_sumbit=findViewById(R.id.scardsumbit);
 btn_sumbit.setOnClickListener(new android.view.View.OnClickListener(){
	 public void onClick(View view){
    	 saveTopScore();
		 Message msg=new Message();
			msg.what=SUMBIT;
			handler.sendMessage(msg);
	 }
 });
 
 soundStart=findViewById(R.id.sound_btn_scard);
 
 if(Cont.isSound==1)
	 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
 
 soundStart.setOnClickListener(new  View.OnClickListener() {
	 public void onClick(View view) {
		 if(Cont.isSound==1){
			 Cont.isSound=0;
			stopService(new Intent(context, MyService.class));
			    soundStart.setBackgroundResource(R.drawable.btnsound_no1);
			 }
		 else {
			 Cont.isSound=1;
			startService(new Intent(context, MyService.class));
			 soundStart.setBackgroundResource(R.drawable.btnsound_yes1);
			
			 }
	 }
 });
 
 }
    

     /**
      * Cont.Topscore needs at least six entries, because entry 5 holds the new score. For example,
      * [50,40,30,20,10,x] with a score of 35 becomes [50,40,30,20,10,35]. Passes 0 to 2 each move
      * 35 up one place, pass 3 makes no swaps and stops the sort, and the result is
      * [50,40,35,30,20,10]. The lowest score ends up in entry 5, and the next call overwrites it.
      */
     void saveTopScore(){
    	 if(scoreSaved) return;
    	 scoreSaved=true;
    	 Cont.Topscore[5] = Cont.score; 
    	 // Scores and the user name and email share this one preferences file.
    	 SharedPreferences.Editor sharedatab = 
				getSharedPreferences(Unt.Gamename, Context.MODE_PRIVATE).edit();  
    	// bubble sort the scores in descending order
    	for(int i = 0 ; i < Cont.Topscore.length ; i++)
    	{
    		// If a pass makes no swaps, the rest is already in order, so the outer loop stops
    		// early.
    		int swaps = 0;
    		// After pass i, the i+1 smallest values are already at the end, so each pass checks
    		// one pair fewer.
    		for(int j = 0 ; j < Cont.Topscore.length-1-i ; j++)
    		{
    			if(Cont.Topscore[j] < Cont.Topscore[j+1])
    			{
    				 int tmp = Cont.Topscore[j];
    				Cont.Topscore[j] = Cont.Topscore[j+1];
    				Cont.Topscore[j+1] = tmp;
    				swaps++;
    			}
    		}
    		if(swaps==0)	break;
    	}
    	   // Writes one preference for each key in Topscorename, taking the scores in order from
    	   // the top. Topscorename must not be longer than Cont.Topscore.
    	   for(int i = 0 ; i < Topscorename.length ; i++)
    	   {
    		   sharedatab.putInt(Topscorename[i],Cont.Topscore[i]);
    	   } 
    	  // commit writes to disk synchronously before returning. Its boolean result is not
    	  // checked.
    	  sharedatab.commit(); 
    	 // Resets the canvas to level 1 so the next game starts from the first level.
    	 switch(drawable_id){
		 case drawable_ldpi:
	 gmview320_240.levelgame = 1;
	 break;
		 case drawable_mdpi:  
	 gmview480_320.levelgame = 1;
	 break;
		 case drawable_hdpi:
	 gmview800_480.levelgame = 1;
	 break;	     	     
     } 
}
     /**
      * Called only from the dialog's Ok button, and only after both the name and the email are
      * non-empty.
      */
     void saveUserInfo(){
     	 SharedPreferences.Editor sharedatab = getSharedPreferences(Unt.Gamename, Context.MODE_PRIVATE).edit();  
   	  sharedatab.putString("strname", Unt.strname);
 	  sharedatab.putString("stremail", Unt.stremail);
 	  sharedatab.commit();
    	 
     }
     
     
     
     
     
     
     /**
      * The id that showDialog and onCreateDialog use for the name and email dialog.
      */
     final int DIALOG3 = 3;
 
     /**
      * Created with the Activity, so it runs on the main thread's looper, and every screen switch
      * happens there. SUMBIT opens the dialog instead of changing the layout. This class itself
      * never posts GAMEMENU, SCORECARD or EXIT.
      */
     public Handler handler=new Handler(){
    	 
     	public void handleMessage(Message msg){
     		
     		switch(msg.what){
   
     		case MENU: 		
     			toMenu();	
     				break;			
     		case GAME: 		
     			System.out.println("toGame()");
     			toGame();	
     				break;			    						
 	  		case GAMESTART:
 	  			toGamestart();
 	  			break;
 	  		case INSTRUCTIONS:
 	  			toInstructions();
     			break;				
 	  		case TOPSCORECARD: 
 	  			toTop();
 	  			break;	
 	  		case GLOBALSCORECARD:
 	  			toGlobalscorecard();
 	  	        break;
 	  		case ABOUT:
 	  			toAbout();
 	  			break;
 	  		case EXIT:
 	  			toexitdialog();		
 	  			break;
 	  		case GAMEMENU:
 	  			toGameMenu();
 	  			break;
 	  		case SCORECARD:
 	  			toScoreCard();
 	  			break;
 	  		case SUMBIT:
 	  			showDialog(DIALOG3);
 	  			break;
     		}
     	}
     };
     /**
      * Android calls this only the first time DIALOG3 is shown and reuses the Dialog on later
      * showDialog calls, so the fields are filled in from Unt only once.
      */
     @Override
     protected Dialog onCreateDialog(final int id) {
         Dialog dialog = null;
         switch (id) {
         case DIALOG3:
             dialog = buildDialog3(context);
             break;
         
         }
         return dialog;
     }
      private Dialog buildDialog3(Context activity) {
          LayoutInflater factory = LayoutInflater.from(this);
          final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
         final  EditText ename = textEntryView.findViewById(R.id.username_edit);
          final EditText eemail = textEntryView.findViewById(R.id.password_edit);
          // Unt.strname and Unt.stremail must not be null, since equals is called on them. An
          // empty value leaves its field as the layout has it.
          if(!Unt.strname.equals(""))
          ename.setText(Unt.strname);
          if(!Unt.stremail.equals(""))
          eemail.setText(Unt.stremail);
          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          builder.setTitle("Please Enter");
          builder.setView(textEntryView);
          builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
            	  
            	 // Both values are copied into Unt before they are checked, so Unt holds what was
            	 // typed even if the check fails.
            	 Unt.strname = ename.getText().toString();
            	 Unt.stremail = eemail.getText().toString();
                 if(Unt.strname.length() > 0 && Unt.stremail.length() > 0 )
                 { 
                	 saveUserInfo(); 
                	 // The name and email are stored before Unt.dosubscore runs. The top-score
                	 // table was already saved when Submit was pressed.
                	 Unt.dosubscore();
                	 Message msg=new Message();
 	  					msg.what=MENU;
 	  					handler.sendMessage(msg);
                 }
                 else
                 {
                	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);  
                		
             		alertDialog.setTitle("Please fill the fields");  
                  
             		
             		
             		alertDialog.setNegativeButton("Ok",  
            				new DialogInterface.OnClickListener() {  
            					public void onClick(DialogInterface dialog, int which) {  
            						// Ok on the warning reopens the same cached dialog, so the
            						// text already typed is still there.
            						showDialog(DIALOG3);
            						return;
            					}  
            		});  
             		
             		alertDialog.show(); 
                 }
              }
          });
          // Cancel goes back to the menu without storing the name or email. The score is already
          // saved.
          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
               		 Message msg=new Message();
	  					msg.what=MENU;
	  					handler.sendMessage(msg);
              }
          });
          return builder.create();
      }
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
  	boolean flag = false;
    // Only a Back key-down is handled. It opens the exit dialog and returns true, so Activity's
    // default Back handling doesn't run. Every other key goes on to super.
    if (event.getAction() == KeyEvent.ACTION_DOWN) 
    {
    	switch (keyCode) 
    	{
		case KeyEvent.KEYCODE_BACK:
			toexitdialog();
			flag=true;
			break;
		}
    	
    	
    }
   
  	return flag || super.onKeyDown(keyCode, event);
  }
  /**
   * Yes calls onDestroy directly, which stops the music and ends the process. No just closes the
   * dialog and leaves the screen as it was.
   */
  protected void toexitdialog(){
  	AlertDialog.Builder builder=new AlertDialog.Builder(context);
  	builder.setMessage("Do you want to exit?");
  	builder.setTitle("Warning");
  	builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
  		public void onClick(DialogInterface dialog,int which){
  		onDestroy();
  			}    	
  		});
  	builder.setNegativeButton("No",new DialogInterface.OnClickListener(){
  		public void onClick( DialogInterface dialog, int which) {
  		}		
  	});
  	builder.create().show();
  }
  
  protected void onDestroy() {
		super.onDestroy();
		// MyService is stopped so the music does not keep playing after the game closes.
		stopService(new Intent(context, MyService.class));
		System.gc();
		// System.exit ends the whole process, so the static state in Cont and Unt starts fresh on
		// the next launch.
		System.exit(0);
		finish();
	}
}
