import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Calendar;

/*******************************************************************************
 *  Title画面表示クラス
*******************************************************************************/
public class Title {
	private String titleStr;
    private MessageSMS titleSms;

    private static final String clickStr = "Click or Push space key";

    private MessageSMS clickSms;
    private static final String STR_COPY = "Copyright ";
    private static final String STR_HN = " EXAMPLESOFT";

    private String strCopyright ;
    private static final int YEAR = 2001;

    private static final String strGraphic = "Original CG by Sample Graphics Studio";
    private static final String MSG_TYPING = "Typing version";
    private String strVer;
    private int verX;
    private int verY;

    private int mode;
    private static final int MODE_TITLE = 0;
    private static final int MODE_LIST  = 5;

    private int hoshi_x;
    private int hoshi_y;

    private double speedZoom;
    private static final double SPEED_ZOOM = -0.1;

    private Game main;

    public Title( String argStr , Applet argApplet ){
    	this.titleStr = argStr;
		this.main = (Game)argApplet;

		titleSms = new MessageSMS( titleStr , Color.white
								 , main.titleFont , main.titleFm
								 , argApplet );
		clickSms = new MessageSMS( clickStr , Color.white
								 , main.tokutenFont , main.tokutenFm
								 , argApplet );

		// Takes the left edge of the centred title plus the width of its first five characters,
		// minus half a space; the title must have at least five characters or substring throws.
		hoshi_x = ((main.width-main.titleFm.stringWidth(titleStr))>>1)
				 + main.titleFm.stringWidth(titleStr.substring(0,5))
				 - ( main.titleFm.stringWidth(" ") >> 1 ); //５番目の字の途中の穴にしたい
		// For example, a height of 610 gives 300 - 30 = 270.
		hoshi_y = 30 * main.height / 61 - 30;
    }

    public void Start(){
      Start(MODE_TITLE);
    }

    public void Start(int argStageNo){

    	   strVer = MSG_TYPING;
      	   // Centred horizontally, 10 pixels below the middle.
      	   verX   = (main.width-main.bigFm.stringWidth(strVer))/2;
      	   verY   = (main.height>>1)+10;

		    titleSms.init( 0,50,0,30,0
		    			 ,0,main.height/61,200,200
		    			 ,true );
		   	titleSms.start();

			clickSms.init( 1,60,-30,0,-30
						 ,0,main.width/60
						 ,100,main.width/60+10
						 ,true );
			clickSms.start();

			// The gun sprite is shared with the game through main and is reset here at the title's
			// point.
			main.gunBms.x = hoshi_x;
      		main.gunBms.y = hoshi_y;
            main.gunBms.init();
            main.gunBms.start();

      		speedZoom = SPEED_ZOOM;
      		mode = MODE_TITLE;

	        int yyyy = getYYYY();

	        // Shows only the fixed start year unless the clock's current year is later, in which
	        // case a "-year" range is appended.
	        strCopyright = STR_COPY + String.valueOf(YEAR);
	        if(yyyy > YEAR){
	          strCopyright += ( "-" + String.valueOf(yyyy) );
	        }
	        strCopyright += STR_HN;
    }

    private int getYYYY(){
        return Calendar.getInstance().get(Calendar.YEAR);
    }


    public void Stop(){
	  titleSms.stop();
	  clickSms.stop();
    }

    /*
    * タイトルなら上位処理に対して終了を知らせる
    * そうじゃなければタイトルに戻る
    */
    public boolean EndOk(){
      if(mode==MODE_TITLE){
      	Stop();
        return true;
      }else{
        Start();
        return false;
      }
    }

	public boolean Paint(Graphics gc){
		// Returns false only in list mode.
		switch(mode){
			case MODE_TITLE:
				titleSms.paint(gc);

                gc.setFont(main.bigFont);
                gc.setColor(Color.blue);
                gc.drawString(strVer,verX,verY);

                gc.setFont(main.mediumFont);
                // Both credit lines are centred horizontally, four and three line heights above
                // the bottom.
                gc.drawString(strCopyright,(main.width-main.mediumFm.stringWidth(strCopyright))/2,main.height-main.mediumFm.getHeight()*4);
                gc.drawString(strGraphic,(main.width-main.mediumFm.stringWidth(strGraphic))/2,main.height-main.mediumFm.getHeight()*3);

                main.gunBms.paint(gc,true);

				clickSms.paint(gc);

				return true;
			case MODE_LIST:
				return false;
			default:
				return true;
		}
	}

	public void Update(){

			switch(mode){
				case MODE_TITLE:
					titleSms.update();
					clickSms.update();

					// Zoom changes by 0.1 per frame between 0 and 1 and reverses at each end,
					// where it is clamped; only zoomX is tested, and zoomY always moves with it.
					main.gunBms.zoomX += speedZoom;
			    	main.gunBms.zoomY += speedZoom;

			        if(main.gunBms.zoomX <= 0.0){  //微妙に拡大縮小
						main.gunBms.zoomX =  0.0;
						main.gunBms.zoomY =  0.0;
						speedZoom = -speedZoom;
			        }else if(main.gunBms.zoomX > 1.0){
						main.gunBms.zoomX =  main.gunBms.zoomY =  1.0;
						speedZoom = -speedZoom;
			        }
					main.gunBms.update();

					if( titleSms.enabled ){
					}else{
					}
					break;
				case MODE_LIST:
					break;
				default:
					break;
			}
		}
}
