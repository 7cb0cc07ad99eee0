/*
 * Measures elapsed time in whole seconds across pauses. getPausetime saves the seconds elapsed so
 * far, getStart restarts counting from that total, and getEnd splits the total into secs, mins and
 * hour.
 */
package braratia.FistsOfSteel.main;

public class Times {
	
	public int secs,mins,hour;
	public void reset(){
		secs=0;
		mins=0;
		hour=0;
		pausetime=0;
		starttime=0;
		endtime=0;
	}
	long pausetime;
	long starttime;
	long endtime;
	public void getStart(){
		
		// Example: start at second 100 and pause at 130, so pausetime is 30. Resuming at 200 sets
		// starttime to 170, and getEnd at 215 gives 45 seconds.
		starttime=(System.currentTimeMillis()/1000)-pausetime;
	}
	public void getEnd(){
		endtime=(System.currentTimeMillis()/1000)-starttime;
		secs=(int)(endtime%60);
		mins=(int)(endtime/60%60);
		hour=(int)(endtime/3600%60);
		
	}
	public void getPausetime(){
	
		pausetime=(System.currentTimeMillis()/1000)-starttime;
	}
}
