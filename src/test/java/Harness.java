import java.awt.Button;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;

/**
 * テスト用：AppletFrame で Game を起動してループのスレッドを止め，フレームを一つずつ進める．
 * キーとマウスは Game に登録されたリスナーへ渡す．
 */
class Harness {

	static AppletFrame open(String... args) throws Exception {
		AppletFrame f = new AppletFrame(args);
		Thread t = f.game.loop;
		for(int i = 0; i < 1000 && !f.game.loadedImage; i++)
			Thread.sleep(10);
		f.game.stop();
		t.join();
		f.game.runMaeshori();
		f.game.startTitle();
		return f;
	}

	static void frames(Game g, int n){
		for(int i = 0; i < n; i++)
			g.runFrame();
	}

	//押して１フレーム進めて離す
	static void press(Game g, int code){
		KeyEvent e = new KeyEvent(g, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for(KeyListener l : g.getKeyListeners()) l.keyPressed(e);
		g.runFrame();
		for(KeyListener l : g.getKeyListeners()) l.keyReleased(e);
	}

	static void type(Game g, char c){
		KeyEvent e = new KeyEvent(g, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
		for(KeyListener l : g.getKeyListeners()) l.keyTyped(e);
	}

	static void click(Component c, int x, int y){
		MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
		for(MouseListener l : c.getMouseListeners()) l.mousePressed(e);
	}

	//エンディングのボタンを押す
	static void button(Game g, String label){
		for(Component c : g.getComponents())
			if(c instanceof Button && ((Button)c).getLabel().equals(label))
				c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
	}

	//敵の吹き出しの文字
	static char letter(Game g, EnemyBMS e) throws Exception {
		return g.touch.getKey((Integer)get(e, EnemyBMS.class, "keyNo"));
	}

	static Object get(Object o, Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
