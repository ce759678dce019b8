/*
 * Hosts the Game applet in an AWT window the way an applet viewer would. The constructor turns
 * name=value arguments into parameters, fixes the codebase, sizes and shows the window, then calls
 * init() and start(). Closing the window calls stop() and destroy(), then disposes the frame. The
 * frame serves as the applet's stub and its context, so parameters, the codebase, images, sounds
 * and status text all come back to this object.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * アプレットのホスト（ブラウザのアプレットビューア）の代わりをするだけのクラス（スタンドイン）．
 * Game を Frame に入れ，name=value の引数をパラメータとして渡し，init() と start() を呼ぶ．
 * 窓を閉じると stop() と destroy() を呼ぶ．
 * codebase=URL で codebase を指定する（省略時は polygon.txt のあるクラスパスのフォルダ）．
 * width=, height= でアプレットの大きさを指定する（省略時 600 x 400）．
 */
public class AppletFrame extends Frame implements AppletStub, AppletContext {

	Map<String,String> params = new HashMap<String,String>();
	URL codeBase;
	Game game = new Game();

	AppletFrame(String args[]) throws Exception {
		super("Game");
		for(String a : args){
			// Splits at the first '=', so a value may itself contain '='. Arguments with no '=' or
			// with an empty name are ignored, and a repeated name keeps its last value.
			int i = a.indexOf('=');
			if(i > 0) params.put(a.substring(0, i), a.substring(i + 1));
		}
		String cb = params.get("codebase");
		// Without codebase=, resolving "." against the polygon.txt resource gives the folder that
		// holds it.
		codeBase = (cb != null) ? new URL(cb) : new URL(AppletFrame.class.getResource("/polygon.txt"), ".");
		// The stub must be set before getIntParam, because applet parameters are read through it.
		game.setStub(this);
		game.setPreferredSize(new Dimension(game.getIntParam("width", 600), game.getIntParam("height", 400)));
		add(game);
		// pack() gives the game its preferred size before init() reads getSize().
		pack();
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				close();
			}
		});
		setVisible(true);
		game.init();
		game.start();
	}

	void close(){
		game.stop();
		game.destroy();
		dispose();
	}

	public static void main(String args[]) throws Exception {
		new AppletFrame(args);
	}

	// AppletStub
	public boolean isActive(){ return true; }
	public URL getDocumentBase(){ return codeBase; }
	public URL getCodeBase(){ return codeBase; }
	public String getParameter(String name){ return params.get(name); }
	public AppletContext getAppletContext(){ return this; }
	public void appletResize(int w, int h){}

	// AppletContext
	public AudioClip getAudioClip(URL url){ return Applet.newAudioClip(url); }
	public Image getImage(URL url){ return Toolkit.getDefaultToolkit().getImage(url); }
	/**
	 * Only the one game applet is known, and lookup by name returns null.
	 */
	public Applet getApplet(String name){ return null; }
	public Enumeration<Applet> getApplets(){ return Collections.enumeration(Collections.singletonList((Applet)game)); }
	public void showDocument(URL url){}
	public void showDocument(URL url, String target){}
	public void showStatus(String status){ System.out.println(status); }
	public void setStream(String key, InputStream stream){}
	public InputStream getStream(String key){ return null; }
	public Iterator<String> getStreamKeys(){ return Collections.<String>emptyIterator(); }
}
