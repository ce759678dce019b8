/*
 * Runs a typing shooter as an applet on top of GameApp, filling in its hooks for loading, title,
 * play and ending. init0 reads applet parameters, builds the off-screen buffer, fonts, stage,
 * sprite manager, title and ending screens, and the key map, then reads the polygons and fills
 * sprite pools that are registered with MSManager under kind codes. runMaeshori loads the score
 * list, the sounds and the images once, then sizes the sprites. paintOffscreen draws the current
 * mode (0 title, 5 play, 9 ending) into offImage, and paint copies it to the screen. During play,
 * typed letters become lock-on requests, and the typed and missed counts set the end bonus.
 */
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

/**
 * メインゲームクラス（ GameApp から派生）．
 */
public class Game extends GameApp implements ActionListener {

  //初期設定データー
  //タイマースレッド
  Thread animation = null;
  //イメージパラメーター
  MediaTracker mt=null;
  //ＧＲＡＰＨＩＣＳ　ＤＯＵＢＬＥ　ＢＵＦＦＥＲ
  Graphics offscreen;   //  OffScreen GC
  /**
   * Created in init0 at width by height; paintOffscreen draws into offscreen and paint blits this
   * image.
   */
  Image offImage;       //  OffScreen Image

  //開始ステージ
  private int stage_no;
  //プレイヤーの残機の数
  private int NUM_START;
  //プレーヤー情報
  public String name;
  public int lang;
    
  //score=所持点数
  int score;

  /**
   * Each flag is set once in runMaeshori; paint waits on loadedSound and loadedImage before
   * drawing the game.
   */
  boolean loadedScore=false;
  boolean loadedImage=false;
  boolean loadedSound=false;
    
  //フォントパラメータ
  static FontMetrics smallFm;
  static FontMetrics mediumFm;
  static FontMetrics bigFm;
  static FontMetrics tokutenFm;
  static FontMetrics titleFm;
  static FontMetrics lankingFm;
    
  //フォントインスタンス
  static Font smallFont = new Font("Courier",Font.BOLD,14);
  static Font mediumFont = new Font("Courier",Font.BOLD,16);
  static Font bigFont = new Font("ＭＳ Ｐゴシック",Font.BOLD,30);
  static Font tokutenFont = new Font("Courier",Font.BOLD,20);
  static Font titleFont = new Font("Courier",Font.BOLD,80);
  static Font lankingFont = new Font("Courier",Font.BOLD,20);
 
  //サウンドインスタンス
  AudioClip soundBaku=null;
  AudioClip soundBeam=null;
  AudioClip soundRefr=null;
    
  Polygon polyHoming,polyGun;

  Stage stage;
  MSManager msm;
  BackGround bg=new BackGround();
  
  GunBMS gunBms;

  /**
   * Kind codes label each sprite pool when it is handed to msm.addItem.
   */
  static final int KIND_MS_HAHEN=203;
  final static int fnlHahenPMSSuu=24;
  MoveSprite hahenPms[]=new MoveSprite[fnlHahenPMSSuu];

  static final int KIND_MS_PIYO=105;
  Image piyoImage[]=new Image[4];
  /**
   * Non-negative entries index piyoImage's 4 frames; piyoWait has the same length (6), and both
   * arrays go unchanged to every PiyoEMS.
   */
  int piyoTable[]={
	  0,1,-1,2,3,-1
  };
  int piyoWait[]={
	  3,3,-2,3,3,-2
  };
  final static int SUU_PIYO=10;
  MoveSprite piyoMs[]=new MoveSprite[SUU_PIYO];

  static final int KIND_MS_UKI=106;
  Image ukiImage[]=new Image[3];
  int ukiTable[]={
	  0,1,2
  };
  int ukiWait[]={
	  5,3,3
  };
  final static int SUU_UKI=10;
  UkiEMS ukiMs[]=new UkiEMS[SUU_UKI];
  
  static final int KIND_MS_SABO=107;
  Image saboImage[]=new Image[4];
  int saboTable[]={
	  0,1,2,1,3,1
  };
  int saboWait[]={
	  3,3,3,3,3,3
  };
  final static int SUU_SABO=10;
  SaboEMS saboMs[]=new SaboEMS[SUU_SABO];

  static final int KIND_MS_PEN=108;
  Image penImage[]=new Image[4];
  int penTable[]={
	  0,1,-1,0,2,3,-1
  };
  int penWait[]={
	  3,3,-2,3,3,3,-3
  };
  final static int SUU_PEN=10;
  MoveSprite penMs[]=new MoveSprite[SUU_PEN];
  
  static final int KIND_MS_TOKUTEN=202;

  final static int fnlTokutenSMSSuu=10;

  MoveSprite tokutenSms[]=new MoveSprite[fnlTokutenSMSSuu];

  //スコア表示
  final static String strScore="SCORE ";

  final static String STR_PAUSE="PAUSE";

  //サウンド状態の表示
  final static String STR_SOUNDON="Sound:on  ";
  final static String STR_SOUNDOFF="Sound:off ";

  Title title;
  Ending ending;

  ScoreList sl;
  
  public TouchKey touch;
  /**
   * Has 25 letters with P absent, so a typed P is neither counted nor sent to lock-on.
   */
  private final static String touchKeys="ABCDEFGHIJKLMNOQRSTUVWXYZ";

  static int svx=-1;
  static int svy=-1;

  //打鍵数とミス数
  private int typed;
  private int missType;

  /**
   * Focus is requested after setup so that key events reach the applet.
   */
  public void init(){
	  super.init();
	  init0();
	 requestFocus();
  }
  
  //Init0 Original Parameters
  public void init0() {
    score = 0;
    soundBaku=null;
    soundBeam=null;
    soundRefr=null;
    svx=-1;
    svy=-1;

    //スタート時の得点とパラメータを読込
    stage_no=getIntParam("stage",1);
    WAIT_TIME=getIntParam("wait",50);
    String t=getParameter("title");
    if(t==null) t="LOCK ON";
    //パラメータのミニマムスコアを設定
    int minScore=getIntParam("score",1);
    lang=getIntParam("lang",0);
    //プレイヤーの残機の数
    NUM_START=getIntParam("start",3);
    name=getParameter("cknm");
    
    if(name==null) name="";

    // Uses the width and height inherited from GameApp; every later drawing goes through
    // offscreen.
    offImage = createImage(width,height);
    offscreen = offImage.getGraphics();

    smallFm=getFontMetrics(smallFont);
    mediumFm=getFontMetrics(mediumFont);
    bigFm=getFontMetrics(bigFont);
    tokutenFm=getFontMetrics(tokutenFont);
    titleFm=getFontMetrics(titleFont);
    lankingFm=getFontMetrics(lankingFont);

    stage=new Stage(this);
    msm=new MSManager(this);

    title=new Title(t,this);
    ending=new Ending(this);
    ending.MIN_SCORE=minScore;

    bg.init(7,5,width,height,Color.pink,new Color(200,200,255));

    touch=new TouchKey(touchKeys);

    // Must run before InitSprite because GunBMS is built from polyGun, which stays null if
    // polygon.txt fails to load.
    readPolygon();

    InitSprite();
  }

  public String getCookieName(){
     return name;
  }

  /**
   * Builds a fixed-size pool for each sprite kind and registers the whole array with msm, so no
   * sprites are created later.
   */
  public void InitSprite(){
	gunBms=new GunBMS(polyGun,Color.green,this);

	for(int i=0;i<fnlHahenPMSSuu;i++)
	  hahenPms[i]=new HahenMS(this);
	msm.addItem(hahenPms,KIND_MS_HAHEN);

	for(int i=0;i<SUU_PIYO;i++)
	  piyoMs[i]=new PiyoEMS(piyoImage,piyoTable,piyoWait,this);
	msm.addItem(piyoMs,KIND_MS_PIYO);

	for(int i=0;i<SUU_UKI;i++)
	  ukiMs[i]=new UkiEMS(ukiImage,ukiTable,ukiWait,this);
	msm.addItem(ukiMs,KIND_MS_UKI);

	for(int i=0;i<SUU_SABO;i++)
	  saboMs[i]=new SaboEMS(saboImage,saboTable,saboWait,this);
	msm.addItem(saboMs,KIND_MS_SABO);

	for(int i=0;i<SUU_PEN;i++)
	  penMs[i]=new PenEMS(penImage,penTable,penWait,this);
	msm.addItem(penMs,KIND_MS_PEN);
    
	for(int i=0;i<fnlTokutenSMSSuu;i++)
	  tokutenSms[i]=new TokutenSMS(this,tokutenFont,tokutenFm);
	msm.addItem(tokutenSms,KIND_MS_TOKUTEN);
  }

  //IMAGEを読み込みした後でないと呼び出してはならない．
  public void InitSpriteSize(){
	for(int i=0;i<SUU_PIYO;i++)
	  piyoMs[i].SetWidthHeight();
	for(int i=0;i<SUU_UKI;i++)
	  ukiMs[i].SetWidthHeight();
	for(int i=0;i<SUU_SABO;i++)
	  saboMs[i].SetWidthHeight();
	for(int i=0;i<SUU_PEN;i++)
	  penMs[i].SetWidthHeight();
  }
  
  //タイトル開始
  public void startTitle(){
    super.startTitle();
    gunBms.init();
	gunBms.start ();
    title.Start(stage_no);
    bg.setSpeed(-1,-1);
  }

  /**
   * StopItems clears the sprites of any earlier round before the stage, the remaining count and
   * the counters are reset.
   */
  public void startGame(){
    super.startGame();
    msm.StopItems();
    score = 0;
    stage.init(stage_no);
    touch.init(NUM_START);
    gunBms.init();
    gunBms.start();
    pause=false;
    ending.initCharaSuu();
    typed=0;missType=0;
  }

  //終了後の処理を行う（正打率に応じてボーナス加算）
  public void endGame(){
    super.endGame();
    msm.StopItems();

    int bonus=0;
    if(typed>0){
		// Integer percentage of 3000, for example 100 typed and 10 missed gives (90*3000)/100 =
		// 2700; the typed>0 guard avoids division by zero when nothing was typed.
		bonus=((typed-missType)*3000)/typed;
	}
    score+=bonus;

    ending.Start(bonus);
    bg.setSpeed(1,1);
  }

  /**
   * 画像ロード。
   */
  public void loadImages(){
	// Keeps repeated calls from adding images twice; after the first call mt is never null.
	if(mt!=null) return;
	mt=new MediaTracker(this);
	for(int i=0;i<4;i++){
	  piyoImage[i]=getImage (getCodeBase(),"resource/piyo"+(i+1)+".gif");
	  // All 15 images share ID 0, so waitForID(0), isErrorID(0) and checkID(0) cover them
	  // together.
	  mt.addImage(piyoImage[i],0);
    }
	for(int i=0;i<3;i++){
	  ukiImage[i]=getImage (getCodeBase(),"resource/uki"+(i+1)+".gif");
	  mt.addImage(ukiImage[i],0);
    }
	for(int i=0;i<4;i++){
	  saboImage[i]=getImage (getCodeBase(),"resource/sabo"+(i+1)+".gif");
	  mt.addImage(saboImage[i],0);
    }
	for(int i=0;i<4;i++){
	  penImage[i]=getImage (getCodeBase(),"resource/pengin"+(i+1)+".gif");
	  mt.addImage(penImage[i],0);
    }
  }

  /**
   * ポリゴン読み込み．
   */
  public void readPolygon() {
	// Try-with-resources closes the stream; any failure is printed and the polygons keep their
	// earlier values.
	try (
	  InputStream is=
		new URL(getCodeBase(),"polygon.txt").openStream() ) {

	  BufferedReader in =
		new BufferedReader(new InputStreamReader(is));

	  StreamTokenizer tokenizer = 
		new StreamTokenizer(in);

	  // Text from '#' to the end of a line is skipped, so polygon.txt may carry notes.
	  tokenizer.commentChar('#');

	  polyHoming = readPolygon( tokenizer );
	  polyGun = readPolygon( tokenizer );

	} catch ( Exception e ) {
	  // ポリゴンが正常に読めなかった場合、
	  // スタックトレースをプリントします。
	  e.printStackTrace();
	}
  }
	  
  /**
   * ポリゴンを一つ読み込む流れ．
   */
  protected Polygon readPolygon( StreamTokenizer tokenizer ) throws IOException {
	  tokenizer.nextToken();
	  int npoints = (int) tokenizer.nval;

	  Polygon polygon = new Polygon( new int[ npoints ], new int[ npoints ], npoints );
	  for ( int i = 0; i < polygon.npoints; i++ ) {
		tokenizer.nextToken();
		polygon.xpoints[i] = (int) tokenizer.nval;

		tokenizer.nextToken();
		polygon.ypoints[i] = (int) tokenizer.nval;
	  }
	  return polygon;
  }
  
  //効果音のデーターロード
  public void loadSound(){
    soundBeam=getAudioClip(getCodeBase(),"resource/beam.wav");
    soundBaku=getAudioClip(getCodeBase(),"resource/baku.wav");
    soundRefr=getAudioClip(getCodeBase(),"resource/refr.wav");
  }
  
  //１　メソッドオーバライド
  //キーイベント処理ハンドラー
  public synchronized void keyTyped(KeyEvent e){
    super.keyTyped(e);

    //ゲームプレイ中以外は無視
    if(mode!=5 || pause) return;
	char c=e.getKeyChar();
    if(c>='a' && c<='z'){
	  c=(char)(c-'a'+'A');
	}

	if(touchKeys.indexOf(c)>-1){
	  typed++;
	  if(!msm.lockon(touch.getKeyNo(c))) missType++;
	}
  }

  //１　メソッドオーバライド
  //マウスイベント処理ハンドラー
  public synchronized void mouseMoved (MouseEvent e){
  }

  //マウスボタン押下処理
  public synchronized void mousePressed (MouseEvent e){
    // On the title, a click only starts the game once title.EndOk() is true, with the gun placed
    // at the mouse position.
    super.mousePressed(e);
	if(pause) return;
    switch(mode){
     case 0: //タイトル
      if(title.EndOk()){
        gunBms.x=mouseX;
	    gunBms.y=mouseY;
        startGame();
      }
      break;
 
     case 9: //エンディング
      ending.mouseDown();
      break;
    }
  }

  //射撃キーの判定
  protected boolean getKeyTrigger(){
    return key[12] | key[18] ;
  }

  //キーボードのＰＵＳＥモードとサウンドＯＮ－ＯＦＦ対応
  protected void handleKeyboard(){
    switch(mode){
    case 0:
      soundOnOff();
      break;

    case 5:
      //PAUSE
      if(isEndGame()) return;
	  pauseOnOff();
      break;
    }
  }

  /**
   * エンディング画面でのアクションイベント処理．
   */
  public synchronized void actionPerformed(ActionEvent e){
	if(mode==9)
	  ending.action(e.getActionCommand(),stage_no,touch.getNanido());
  }

  //ブランクウインドウ問題の解決の為にロードが終了した時に再描画を促す．
  public boolean sumiRequest=false;

  /**
   * Shows the loading progress in steps: the sound message alone, then "Ok" with the image
   * message. The game frame is drawn only after both loads finish and the tracker reports neither
   * an error nor unfinished images. The first full paint requests focus once through sumiRequest.
   */
  public void paint(Graphics g){
	//サウンドデータのロード後でないと、読込みが始まらない．
	if(!(loadedSound & loadedImage)){
	  g.setColor(Color.black);
	  g.drawString("Loading... Sound data",20,20);
	  if(loadedSound==false) return;
	  g.drawString("Ok",20,40);
	  g.drawString("Loading... Image data",20,60);
	  return;
	}
	//エラー処理
	if(mt.isErrorID(0)){
	  g.setColor(Color.black);
	  g.drawString("Load Error",20,120);
	  return;
	}
	if(!mt.checkID(0)){
	  g.setColor(Color.black);
	  g.drawString("Loading...",20,140);
	  return;
	}
	g.drawImage(offImage,0,0,this);
	if(!sumiRequest){
	  sumiRequest=true;
	  requestFocus();
	}
  }
  
  //オフスクリーンに描画する．
  protected synchronized void paintOffscreen(){
    switch(mode){
    case 0:
      bg.paint(offscreen);
      if(title.Paint(offscreen))
	    PaintScore();
      paintSound();
      break;
    case 5:
	  bg.paint(offscreen);
      if(!pause){
	    msm.paint(offscreen);
        gunBms.paint(offscreen);
		gunBms.ShootEnd();
	  }
      PaintScore();
      if(pause){
	    paintPause();
      }
      break;
    case 9:
      bg.paint(offscreen);
      ending.Paint(offscreen);
      PaintScore();
      break;
    }
  }

  private void PaintScore(){
    offscreen.setColor(Color.blue);
    offscreen.setFont(smallFont);
    // Both strings use bigFm's height as the baseline so they sit on one line; the number starts
    // after the label's width measured with smallFm.
    offscreen.drawString	(strScore,16,bigFm.getHeight());
    offscreen.setFont(tokutenFont);
    offscreen.drawString(" "+score,16+smallFm.stringWidth(strScore),
			 bigFm.getHeight());
  }

  private void paintPause(){
    offscreen.setColor(Color.red);
    offscreen.setFont(titleFont);
    // Centered horizontally: x = (width - text width)/2, with the baseline at mid-height.
    offscreen.drawString
      (STR_PAUSE,(width - titleFm.stringWidth(STR_PAUSE))/2,
       height/2);
  }
  private void paintSound(){
    offscreen.setColor(Color.blue);
    offscreen.setFont(smallFont);
    if(soundOn){
      // Right-aligned to the applet edge, with the baseline 4 pixels above the bottom.
      offscreen.drawString(STR_SOUNDON,width-smallFm.stringWidth(STR_SOUNDON),
			   height-4);
    }else{
      offscreen.drawString(STR_SOUNDOFF,width-smallFm.stringWidth(STR_SOUNDOFF),
			   height-4);
    }
  }

  //１　メソッドオーバライド
  //前処理
  protected void runMaeshori(){
	  if(!loadedScore){
        sl=new ScoreList(this);
		loadedScore=true;
		repaint();
      }
	  if(!loadedSound){
        loadSound();
		loadedSound=true;
		repaint();
      }
	  if(!loadedImage){
        loadImages();
		try{
		  mt.waitForID(0);
		}catch(InterruptedException ie){
		  System.out.println("Game: Load Image Error ");
		  return;
		}
		loadedImage=true;
		repaint();
      }
	  //イメージデーターロード後の処理
	  InitSpriteSize();
  }

  //1 通常 ゲーム毎の処理.
  protected void runGame(){
	// A shot plays sound 0 before the updates. The hit check then runs on the positions just
	// updated.
	if(getKeyTrigger()){
      soundPlay(0);
      gunBms.Shoot();
	}
	stage.update();
	bg.update();
	msm.update();
	gunBms.update();

    gunBms.Tenmetsu(msm.ShootCheckOnly(gunBms.x,gunBms.y,gunBms.nx,gunBms.ny));
  }
  
  /*オーバライドここで定義する．*/
  protected void runTitle(){
	bg.update();
    title.Update();
    if(getKeyTrigger()){
      startGame();
    }
  }
  protected void runEnding(){
	bg.update();
    ending.Update();
  }

  //効果音を鳴らす
  public void soundPlay(int id){
    if(soundOn){
      switch(id){
      case 0:if(soundBeam!=null) soundBeam.play();
      	break;
      case 1:if(soundBaku!=null) soundBaku.play();
      	break;
      case 2:if(soundRefr!=null) soundRefr.play();
      	break;
      }
    }
  }
  /**
   * Stops every loaded clip whether or not sound is on.
   */
  public void soundStop(){
	if(soundBeam!=null) soundBeam.stop();
	if(soundBaku!=null) soundBaku.stop();
	if(soundRefr!=null) soundRefr.stop();
  }
}
