/*
 * Base class for the UI tests. It opens the real frame, waits for images, stops the game thread,
 * and from then on advances frames only on the test thread. Input helpers call the game's own
 * registered listeners directly instead of posting events. get() reads private fields by
 * reflection.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import org.junit.After;

/**
 * テストの土台：AppletFrame で Game を起動してループのスレッドを止め，フレームを一つずつ進める．
 * キーとマウスは Game に登録されたリスナーへ渡す．
 */
class Harness {
	AppletFrame frame;
	Game game;

	void open(String... args) throws Exception {
		frame = new AppletFrame(args);
		game = frame.game;
		Thread t = game.loop;
		// Waits at most 1000 × 10 ms for the images.
		for(int i = 0; i < 1000 && !game.loadedImage; i++)
			Thread.sleep(10);
		game.stop();
		// Joining makes sure no frame runs on the loop thread once the tests start.
		t.join();
		game.runMaeshori();
		game.startTitle();
	}

	@After
	public void close(){
		frame.close();
	}

	void frames(int n){
		for(int i = 0; i < n; i++)
			game.runFrame();
	}

	//押して１フレーム進めて離す
	void press(int code){
		KeyEvent e = new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for(KeyListener l : game.getKeyListeners()) l.keyPressed(e);
		// The key stays down for exactly one frame.
		game.runFrame();
		for(KeyListener l : game.getKeyListeners()) l.keyReleased(e);
	}

	void type(char c){
		KeyEvent e = new KeyEvent(game, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
		for(KeyListener l : game.getKeyListeners()) l.keyTyped(e);
	}

	void click(int x, int y){
		MouseEvent e = new MouseEvent(game, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false);
		for(MouseListener l : game.getMouseListeners()) l.mousePressed(e);
	}

	//エンディングのボタンを押す
	void button(String label){
		for(Component c : game.getComponents())
			if(c instanceof Button && ((Button)c).getLabel().equals(label))
				c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
	}

	//敵の吹き出しの文字
	char letter(MoveSprite e) throws Exception {
		return game.touch.getKey((Integer)get(e, EnemyBMS.class, "keyNo"));
	}

	static Object get(Object o, Class<?> c, String name) throws Exception {
		// getDeclaredField looks only in class c, so fields of EnemyBMS must be read with
		// EnemyBMS.class even for a subclass.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
