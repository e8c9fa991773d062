package belvaza.games;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

public final class GameScreen extends GameCanvas implements Runnable{
	private static int seed;
	private boolean hasSavedGame;
	private boolean running;
	private boolean paused;
	public boolean gameOver;
	private boolean fireHeld;
	private int difficulty;
	private int frameDelay=33; // sound volume, saved as a multiple of 33
	private int frameCounter;
	private boolean animating;
	public boolean inGame;
	private boolean vibrationOn=true;
	private long lastFrameTime;
	private long preTimeLimit=1000*100;
	private long appIdleTimeLimit=5000; 
	private int menuState;
    public int nextScreen;
    private int cursor;
    
	private SeaShore320 app;
	private String[] currentItems;
	private String[] mainMenuItems={" START"," OPTIONS"," HIGHSCORES"," HELP"," EXIT"};
	private String[] pauseMenuItems={" RESUME"," SOUNDS"," VIBRATIONS"," MAIN MENU"};
	private int bgImageNo;
	private int score=0;
	public int lives=3;
	private int level=1;
	private TiledLayer board,lives_board;
	private Image bgImage;
	private int[] nextPieces;
	private Sprite sp;
	private Sprite controlSprite,pillSprite,scoreSprite,bigFontSprite,smallFontSprite;
	private int boardX,boardY;
	private int screenWidth=240;
	private int bl_size;
	private Graphics g;
	private int letterGap;
	private int msIndex;
	private static int max_char=6;
	private boolean settingName;
	
	private char[] name={' ',' ',' ',' ',' ',' '};
	private int paused_key;
	private int numChar;
	private int time;
	private int focus=-1;
	private long timer;
	private static long pause=3000;

	// Draws text with the small font, 10 pixels per character
	private void drawSmallText( String text, int x, int y ) {
		for( int n=0; n<text.length(); n++ ) {
			char ch= text.charAt(n);
			// 'A' through '\\' map to frames 0..27. Digits map from frame 26, so '0' gives frame
			// 26. Other characters are skipped but still take up their 10-pixel slot.
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.paint( g );
			}
			else if ( ch>='0' && ch<='9' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( ch-22 );
				smallFontSprite.paint( g );
			}
			else if ( ch=='_' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 26 );
				smallFontSprite.paint( g );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 29 );
				smallFontSprite.paint( g );
			}
			else if ( ch==',' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 28 );
				smallFontSprite.paint( g );
			}
			else if ( ch=='.' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 27 );
				smallFontSprite.paint( g );
			}
		}
	}

	// Draws letters and digits with the big font, 17 pixels per character
	private void drawBigText( String text, int x, int y ) {
		for( int n=0; n<text.length(); n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				bigFontSprite.setFrame( ch-65 );
				bigFontSprite.setPosition( x+n*17, y );
				bigFontSprite.paint( g );
			}
			else if ( ch>='0' && ch<='9' ) {
				bigFontSprite.setPosition( x+n*17, y );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( g );
			}
		}
	}

	// Draws text centred on the screen; the letter gap widens by one each call up to 10
	private void drawCenteredText( String text, int y ) {
		// The first half of the characters is placed left of the centre and the rest from the
		// centre onward. For "ABCD" with gap 10 on a 240-wide screen, x is 100, 110, 120 and 130.
		int half= text.length()/2;
		for( int n=0; n<half; n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch>='0' && ch<='9' ) {
				// Digits use the big font and are raised by 5 pixels to line up with the small
				// letters.
				bigFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y-5 );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( g );
			}
			else if ( ch=='_' ) {
				smallFontSprite.setFrame( 26 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setFrame( 29 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch==',' ) {
				smallFontSprite.setFrame( 28 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch=='.' ) {
				smallFontSprite.setFrame( 27 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( g );
			}
		}
		for( int n=half; n<text.length(); n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch>='0' && ch<='9' ) {
				bigFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y-5 );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( g );
			}
			else if ( ch=='_' ) {
				smallFontSprite.setFrame( 26 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setFrame( 29 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch==',' ) {
				smallFontSprite.setFrame( 28 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( g );
			}
			else if ( ch=='.' ) {
				smallFontSprite.setFrame( 27 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( g );
			}
		}
		// The gap grows by one on each call, so text drawn every frame spreads out until it
		// reaches 10 pixels.
		if ( letterGap<10 ) {
			letterGap++;
		}
	}

	// Types out a message one more character per call; '~' starts a new line
	private void drawMessage( String text, int x, int y ) {
		char ch='\0';
		int line=0;
		int lineStart=0;
		// Only the first msIndex characters are drawn; msIndex grows by one per call up to the
		// text length.
		for( int n=0; n<msIndex; n++ ) {
			try {
				ch= text.charAt(n);
			} catch( StringIndexOutOfBoundsException e ) {
				msIndex= n-1;
				System.out.println("not good exception ..."+ e +" settin msindex:"+ msIndex);
			}
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				// Subtracting lineStart restarts x at the left edge after each '~'. Each line is
				// 10 pixels lower than the one before.
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( g );
			}
			else if ( ch>='0' && ch<='9' ) {
				bigFontSprite.setPosition( x+n*10-lineStart*10-5, y+line*10-5 );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( g );
			}
			else if ( ch=='~' ) {
				line++;
				lineStart= n+1;
			}
			else if ( ch=='_' ) {
				smallFontSprite.setFrame( 26 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( g );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setFrame( 29 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( g );
			}
			if ( ch==',' ) {
				smallFontSprite.setFrame( 28 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( g );
			}
			if ( ch=='.' ) {
				smallFontSprite.setFrame( 27 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( g );
			}
		}
		if ( msIndex<text.length() ) {
			msIndex++;
		}
	}
	
	protected final void hideNotify() {

		// Screen 11 is replaced by the pause menu. On any other screen the looping music stops and
		// the game pauses.
		if ( nextScreen == 11 ) {
			// leaving the game screen opens the pause menu
			lastFrameTime = System.currentTimeMillis();
			cursor=0;	
			inGame = true;
			currentItems=pauseMenuItems;
			menuState=1;
			cursor=0;
			paused_key=0;
			nextScreen=1;
    
			loadBackImage(0);
		}
		else {
            try {
				sounds[0].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			this.paused = true;
		}
	}
public final void keyPressed( int keyCode ) {		

		
		// These key codes are folded onto -7, -6 and -8 so that later checks only need to test one
		// code for each key.
		if ( keyCode == -22 )
			keyCode= -7;
		else if( keyCode== -21 )
			keyCode= -6;
		else if( keyCode== -23 )
			keyCode= -8;
		
		// On screen 11 the key that closes that screen (-7) opens the pause menu, but only when
		// the game is neither over nor already in play.
		if ( nextScreen == 11 ) {
			paused_key= keyCode;
			if ( keyCode== -7 && !gameOver && !inGame ){
						lastFrameTime = System.currentTimeMillis();
						
						currentItems=pauseMenuItems;
						menuState=1;
						cursor=0;
						paused_key=0;
						inGame = true;
						nextScreen=1;
				    
						loadBackImage(0);
				}
			}
		
		
		if ( nextScreen == 7 || nextScreen == 6 || nextScreen == 4 || nextScreen == 1 ) {
			paused_key= keyCode;
		}
		else if ( nextScreen == 10 ) {
			paused_key= this.getKeyStates();
		}
		else if ( nextScreen == 9 || nextScreen == 8 ) {
						
			try {
				// On screens 8 and 9, paused_key holds -1 or 1 for left or right, -5 for fire, and
				// otherwise the raw game action.
				paused_key= this.getGameAction( keyCode );
			} catch( Exception e ) { 
				paused_key= 0;
			}	
			
			if ( paused_key == LEFT ) paused_key= -1;
			else if( paused_key == RIGHT ) paused_key= 1;
			else if( paused_key == FIRE ) paused_key= -5; 
		}
}
	
	public final void keyReleased( int i ) {
		
		if ( settingName ){
				
				
				// Keys '2'..'9' (50..57) enter letters. The first press gives the first letter of
				// the key, e.g. '2' gives 'A' and '3' gives 65+3 = 'D'.
				if(i>49 && i<=57){
					// pressing the same key again cycles through its letters and digit
					if(focus==i && name[numChar]!=' ' ){
						time++;
						// The timer runs pause (3000 ms) past the last press.
						timer=System.currentTimeMillis()+pause;
						focus=i;
						switch(i){
						
						case 55:	{if(time<4){
											name[numChar]=(char)(65+i-50+i-50+i-50+time);
										}
									 else if(time==4){
										 name[numChar]=(char)i;
									 }
									 else {
										 time=0;
										 name[numChar]=(char)(65+i-50+i-50+i-50);
									 }break;
								}
						case 56: {
									if(time<3){
										name[numChar]=(char)(84+time);
									}
									 else if(time==3){
										 name[numChar]=(char)i;
									 }
									 else {
										 time=0;
										 name[numChar]=(char)'T';
									 }break;
									
							       }
						case 57: {
									if(time<4){
										name[numChar]=(char)(87+time);
									}
									 else if(time==4){
										 name[numChar]=(char)i;
									 }
									 else {
										 time=0;
										 name[numChar]=(char)'W';
									 }break;
							      }
						default:{
									if(time<3){
										name[numChar]=(char)(65+i-50+i-50+i-50+time);
									}
									 else if(time==3){
										 name[numChar]=(char)i;
									 }
									 else {
										 time=0;
										 name[numChar]=(char)(65+i-50+i-50+i-50);
									 }
								}
						} 
					}
					
					else if(numChar<max_char){
								// A new key moves to the next slot only when the current slot is
								// filled, and never past the sixth slot.
								if(name[numChar]!=' ' && numChar<max_char-1)numChar++;
								time=0;
								timer=System.currentTimeMillis()+pause;
								focus=i;
								switch(i){
								
									case 49:name[numChar]='-';break;
									case 56:name[numChar]='T';break;
									case 57:name[numChar]='W';break;
									
									default: name[numChar]=(char)(65+i-50+i-50+i-50);
								}
						
					}
					
					
				}
				
				else if(i==-8 || i==-6){
					
					// Backspace clears the current slot first. If the slot is already empty, it
					// steps back and clears the previous one.
					if(name[numChar]!=' '){
					name[numChar]=' ';
					timer=System.currentTimeMillis();
					}
					else if(numChar>0){
					numChar--;
					name[numChar]=' ';
					timer=System.currentTimeMillis();
					
					}
					
				}
				
				else if(i==-4){
					timer=System.currentTimeMillis();	
					time=0;
					focus=0;
				}

				else if (i==-5 || i==-7){
					// The name is only accepted once it has at least one slot before the current
					// one.
					if(numChar>=1)settingName=false;
				}
							
				
		}
		
}
	
	//Code for saving data in record store while exiting the game from Options.
	private RecordStore rs;
    private byte[] data= new byte[6]; 
    
    public final void stopMusic(boolean saveOrNot) {

	   	 
	   	  if(saveOrNot){
	   		 	// Level, lives and score are only written when saveOrNot is set; otherwise the
	   		 	// values already in the buffer from an earlier save are stored again.
	   		 	data[0]=(byte)level;
	   		    data[1]=(byte)lives;
	   		    
		   		// The score is kept in three bytes, low byte first, so 70000 (0x011170) is stored
		   		// as 0x70, 0x11, 0x01. Only scores below 16777216 survive the round trip.
		   		data[2]=(byte)score;
		   		data[3]=(byte)(score>>>8);
		   	  	data[4]=(byte)(score>>>16);
	   	  }  
	   	    
	   	    data[5]=0;
	   	    // The volume is stored as a step count, so frameDelay 33, 66 or 99 gives 1, 2 or 3 in
	   	    // bits 0-1. Bit 2 holds vibration, bit 3 difficulty 1 and bit 4 difficulty -1;
	   	    // difficulty 0 leaves both clear.
	   	    int diff=frameDelay/33; 
	   	    data[5]= (byte)diff;
	   	    if(vibrationOn)data[5]= (byte)(data[5]|4);
	   	    if(difficulty==1)data[5]= (byte)(data[5]|8);
	   		else if(difficulty==-1)data[5]= (byte)(data[5]|16);
	   	 	
	   		try{
	   			rs=RecordStore.openRecordStore("SeaShoreDB", true);
	   			// There is one settings record: it is updated as record 1 once it exists and
	   			// created on the first save.
	   			if(rs.getNumRecords() > 0)
	   			rs.setRecord( 1, data, 0, 6);
	   			else
	   			rs.addRecord(data, 0, 6);
	   			rs.closeRecordStore();
	   		   }catch(Exception error){
	   			System.out.println("cant write into rs : "+error);
	   		}	   		
	   		}
    //Code to present HIGHSCORES
private String[] formatScores(int[] highScores) {
		
		byte[] data1=null, data2=null, data3=null, data4=null, data5=null;
		String[] allScores= new String[5];

	try{
		rs= RecordStore.openRecordStore( "SSscoresDB", true);
			   		    
		data1= rs.getRecord( 1);
	      		    
		//get name and score stored..
		allScores[0]=new String(data1, 0, 6);
		// Same layout as in saveHighScore. The caller's highScores array must hold at least five
		// entries.
		highScores[0]= (  data1[6]& 0xff ) | (data1[7] << 8 & 0xff00) | (data1[8] << 16 & 0xff0000);
	      		    
		data2=rs.getRecord(2);
		allScores[1]=new String(data2, 0, 6);
		highScores[1]= ( data2[6] & 0xff ) | (data2[7] << 8 & 0xff00) | (data2[8] << 16 & 0xff0000);
	      			
		data3=rs.getRecord(3);
		allScores[2]=new String(data3, 0, 6);
		highScores[2]= ( data3[6]  & 0xff ) | (data3[7] << 8 & 0xff00) | (data3[8] << 16 & 0xff0000);
	          			
		data4=rs.getRecord(4);
		allScores[3]=new String(data4, 0, 6);
		highScores[3]= ( data4[6]  & 0xff ) | (data4[7] << 8 & 0xff00) | (data4[8] << 16 & 0xff0000);
	      		
		data5=rs.getRecord(5);
		allScores[4]=new String(data5, 0, 6);
		highScores[4]= ( data5[6]  & 0xff ) | (data5[7] << 8 & 0xff00) | (data5[8] << 16 & 0xff0000);
				 
		rs.closeRecordStore();
					
	    }catch(Exception error){
			// Any failure, including fewer than five records, marks the menu entry with '*' and
			// returns whatever names were read so far.
			System.out.println("cant open scores recordStore "+ error);
			mainMenuItems[2]="*HIGHSCORES";
			
		}
			
		return allScores;	
	}

private void saveHighScore() {	
	// Scores of zero or less never enter the table.
	if(score<=0) return;
	
	int[] current_score= new int[5]; // contains scores in file, to compare
	int sIndex=-1; // position where the new score is inserted
	byte[][] all_scores=new byte[14][5]; // contains byte[] read from all records
	int y=-9;

	try{
		rs= RecordStore.openRecordStore( "SSscoresDB", true);
			    
		// each row: name(6), score(3)
		all_scores[0]= rs.getRecord(1); // get max 5 rows
		// Each score record is a 6-byte name followed by a 3-byte score, low byte first; the masks
		// stop sign extension of the bytes.
		current_score[0]= ( (all_scores[0][6]  & 0xff )|  ( (all_scores[0][7] << 8) &0xff00) | ((all_scores[0][8] << 16) & 0xff0000));
		all_scores[1]= rs.getRecord(2);
		current_score[1]= ( (all_scores[1][6]  & 0xff )|  ( (all_scores[1][7] << 8) &0xff00) | ((all_scores[1][8] << 16) & 0xff0000));
		all_scores[2]= rs.getRecord(3);
		current_score[2]= ( (all_scores[2][6]  & 0xff )|  ( (all_scores[2][7] << 8) &0xff00) | ((all_scores[2][8] << 16) & 0xff0000));
		all_scores[3]= rs.getRecord(4);
		current_score[3]= ( (all_scores[3][6]  & 0xff )|  ( (all_scores[3][7] << 8) &0xff00) | ((all_scores[3][8] << 16) & 0xff0000));
		all_scores[4]= rs.getRecord(5);
		current_score[4]= ( (all_scores[4][6]  & 0xff )|  ( (all_scores[4][7] << 8) &0xff00) | ((all_scores[4][8] << 16) & 0xff0000));
		
		int z;
		    
		//Find the highest row this score beats, if any
		for( z=4; z>=0; z--){
			if(score>current_score[z]){
				y=z;
			}	
		}
				   
		// A y of -9 means the score beats no stored row, and nothing is written.
		if(y!=-9){ //EXISTS POSITION FOR CURRENT SCORE!!
			sIndex=y;
			z=4; // row-index for copying..
			//MOVE ALL SCORES BELOW THE INSERT-INDEX, BY LETTING OFF THE LAST OF THE ARRAY
			while(z>y-1){
				System.arraycopy(all_scores[z-1], 0, all_scores[z], 0, 14);
				z--;
				if(z==0)break;
			}
			all_scores[sIndex][0]= (byte)name[0];
			all_scores[sIndex][1]= (byte)name[1];
			all_scores[sIndex][2]= (byte)name[2];
			all_scores[sIndex][3]= (byte)name[3];
			all_scores[sIndex][4]= (byte)name[4];
			all_scores[sIndex][5]= (byte)name[5];
			all_scores[sIndex][6]= (byte) score;
			all_scores[sIndex][7]= (byte) (score >>> 8);
			all_scores[sIndex][8]= (byte) (score >>> 16);
					
			//write back the rows from the insert position on
			for(int h=sIndex; h<5; h++ ){
				rs.setRecord( h+1, all_scores[h], 0, 14);
			}
			mainMenuItems[2]=" HIGHSCORES"; // in case it was reset from *HIGHSCORES
		}//END OF IF (y!=-9)

		rs.closeRecordStore();
		
	    }catch(Exception error){
			System.out.println("cant open scores recordStore for updation"+error);
			mainMenuItems[2]="*HIGHSCORES";
			
		}
		
	}

    private Player[] sounds;

private void updateSound() {

    String[] strSounds={"/tts.mid","/err.mid","/mv.mid","/scr.mid","/scr2.mid","/scr3.mid","/scr4.mid","/scr5.mid"};

	// The players are built only once and reused. A missing resource leaves a null entry in the
	// array.
	if ( sounds==null ) {
	    String mid="mid";
		sounds= new Player[8];
		for( int i=0; i<sounds.length; i++ ) {
			InputStream inStream=null;
			try {
				inStream= this.getClass().getResourceAsStream( strSounds[i] );
				if ( strSounds[i].endsWith( mid ) )
					sounds[i]= Manager.createPlayer( inStream, "audio/midi" );
				else
					sounds[i]= Manager.createPlayer( inStream, "audio/X-wav" );
				sounds[i].realize(); // not prefetch
			} catch( Exception e ) {
				System.out.println("exception raised in initMedia "+ e + " with message "+ e.getMessage());
			}
		}
		// Sound 0 loops with no end until it is stopped.
		sounds[0].setLoopCount( -1 );
	}

	// sounds are ready, now apply the volume to each

	if ( frameDelay > 0 ) {
		VolumeControl vc = (VolumeControl)sounds[0].getControl("VolumeControl");
		vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[0].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[1].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[2].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[3].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[4].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[5].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[6].getControl("VolumeControl");
				vc.setLevel( frameDelay );
		vc = (VolumeControl)sounds[7].getControl("VolumeControl");
				vc.setLevel( frameDelay );
	} // silent mode
	else
		try {
			sounds[0].stop();
			sounds[1].stop();
			sounds[2].stop();
			sounds[3].stop();
			sounds[4].stop();
			sounds[5].stop();
			sounds[6].stop();
			sounds[7].stop();
		} catch( MediaException me ) { me.printStackTrace(); }
	return;
}

	public static int nextRandom(int max) {
		// Linear congruential step kept to 24 bits. Shifting by 8 leaves a 16-bit value (0..65535)
		// before the modulo, and max must be positive.
		seed = seed * -554899859 + 11 & 0xFFFFFF;
		return ((seed >>> 8) % max);
	}
	

	/** Random value in [-lim, lim)..*/
	public static int randomCorner(int lim) {
		seed = seed * -554899859 + 11 & 0xFFFFFF;
		// With lim 5 the result is ((seed>>>8) % 10) - 5, which lies in -5..4. lim must be
		// positive.
		return (((seed >>> 8) % (lim<<1)) - lim);
	}
	

	static int getScore(GameScreen self){ return self.boardX; }
	static int getLives(GameScreen self){ return self.boardY; }
	static Sprite getPillSprite(GameScreen self){ return self.pillSprite; }
	static Graphics getGraphics(GameScreen self){ return self.g; }
	static Sprite getScoreSprite(GameScreen self) { return self.scoreSprite; }
	static Sprite getControlSprite(GameScreen self){ return self.controlSprite;}
	static int getScreenWidth(GameScreen self){ return self.screenWidth;}
	static int getBgImageNo(GameScreen self){ return self.bgImageNo;}
	static TiledLayer getBoard(GameScreen self){ return self.lives_board;}
	static long getAppIdleTimeLimit(GameScreen self){ return self.appIdleTimeLimit;}
	static boolean getVibrationOn(GameScreen self){ return self.vibrationOn;}
	static SeaShore320 getApp(GameScreen self){ return self.app;}
	static int getFrameDelay(GameScreen self){ return self.frameDelay;}
	static int setFrameCounter(GameScreen self,int i){ self.frameCounter=i; return i;}
	static Player[] getSounds(GameScreen self){ return self.sounds;}
	static int getFrameCounter(GameScreen self){ return self.frameCounter;}
}
