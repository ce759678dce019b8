/*
 * Base applet that runs a fixed-rate loop on its own thread. Each frame is routed by mode to the
 * title, game or ending hooks that subclasses fill in, then painted off screen and repainted. Key
 * and mouse listeners record the fire keys, the pointer position and 'p' presses. stop() ends the
 * loop by clearing the thread field, which the loop checks on each pass, and by interrupting its
 * sleep.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * ゲームアプレットの基本クラス．
 * ゲームループ（前処理，タイトル，ゲーム，エンディング）を回し，キーとマウスを受け付ける．
 */
public class GameApp extends Applet implements Runnable, KeyListener, MouseListener, MouseMotionListener {

	//アプレットの大きさ（init で決まる）
	static int width;
	/**
	 * Statics read by sprites for edge and position arithmetic.
	 */
	static int height;

	//0 タイトル，5 ゲーム中，9 エンディング
	int mode;
	boolean pause;
	boolean soundOn = true;
	int mouseX, mouseY;
	//１フレームの時間（ms）
	int WAIT_TIME = 50;

	//射撃キーの状態：12 スペース，18 エンター
	boolean key[] = new boolean[19];

	//ゲームループのスレッド
	Thread loop;

	public void init(){
		width = getSize().width;
		height = getSize().height;
		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		setFocusable(true);
	}

	public void start(){
		loop = new Thread(this);
		loop.start();
	}

	public void stop(){
		Thread t = loop;
		loop = null;
		if(t != null) t.interrupt();
		soundStop();
	}

	public void run(){
		runMaeshori();
		startTitle();
		// The loop runs only while loop still names this thread, so a later start() also retires
		// an older thread.
		while(loop == Thread.currentThread()){
			runFrame();
			try{
				Thread.sleep(WAIT_TIME);
			}catch(InterruptedException e){
				break;
			}
		}
	}

	//１フレーム分の処理と描画
	synchronized void runFrame(){
		switch(mode){
		case 0:
			runTitle();
			break;
		case 5:
			// Pause skips only the game step; the frame is still painted.
			if(!pause) runGame();
			break;
		case 9:
			runEnding();
			break;
		}
		paintOffscreen();
		repaint();
	}

	//画面を消さずに描く（paint がオフスクリーン全体を描く）
	public void update(Graphics g){
		paint(g);
	}

	public int getIntParam(String name, int def){
		try{
			// A missing parameter also makes parseInt throw NumberFormatException, so absent and
			// malformed values both give def.
			return Integer.parseInt(getParameter(name));
		}catch(NumberFormatException e){
			return def;
		}
	}

	public void startTitle(){
		mode = 0;
	}
	public void startGame(){
		mode = 5;
	}
	public void endGame(){
		mode = 9;
	}
	public boolean isEndGame(){
		return mode == 9;
	}
	public void pauseOnOff(){
		pause = !pause;
	}
	public void soundOnOff(){
		soundOn = !soundOn;
		// Turning sound off also stops whatever is playing.
		if(!soundOn) soundStop();
	}

	//派生クラスで定義する処理
	protected void handleKeyboard(){}
	protected boolean getKeyTrigger(){ return false; }
	protected void paintOffscreen(){}
	protected void runMaeshori(){}
	protected void runGame(){}
	protected void runTitle(){}
	protected void runEnding(){}
	public void soundStop(){}

	public void keyPressed(KeyEvent e){
		setKey(e.getKeyCode(), true);
	}
	public void keyReleased(KeyEvent e){
		setKey(e.getKeyCode(), false);
	}
	private void setKey(int code, boolean on){
		// Only space and Enter are tracked; every other code is ignored.
		if(code == KeyEvent.VK_SPACE) key[12] = on;
		if(code == KeyEvent.VK_ENTER) key[18] = on;
	}
	//P はタイトルでサウンド，ゲーム中はポーズ
	public void keyTyped(KeyEvent e){
		char c = e.getKeyChar();
		if(c == 'p' || c == 'P') handleKeyboard();
	}

	public void mousePressed(MouseEvent e){
		mouseX = e.getX();
		mouseY = e.getY();
	}
	public void mouseMoved(MouseEvent e){
		mouseX = e.getX();
		mouseY = e.getY();
	}
	public void mouseReleased(MouseEvent e){}
	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mouseDragged(MouseEvent e){}
}
