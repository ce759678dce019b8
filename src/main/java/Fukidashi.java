/*
 * A speech bubble with a tail. setPos sets the tip, paint centres the text box above it, and
 * update hides it after the given number of frames.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 吹き出し（敵のキーを見せる）．setPos の x, y は吹き出しの先の位置．
 */
public class Fukidashi {
	private Font font;
	private FontMetrics fm;
	private String str;
	private Color back, fore;
	private boolean visible;
	//残りフレーム数
	private int cnt;
	private int x, y;
	private static final int TAIL = 6;

	Fukidashi(Font font, FontMetrics fm){
		this.font = font;
		this.fm = fm;
	}

	public void init(String str, Color back, Color fore){
		this.str = str;
		this.back = back;
		this.fore = fore;
	}

	public void start(boolean visible, int cnt){
		this.visible = visible;
		this.cnt = cnt;
	}

	public void stop(){
		visible = false;
	}

	public void setPos(int x, int y){
		this.x = x;
		this.y = y;
	}

	public void update(){
		// A count of zero or less hides the bubble on the first update.
		if(visible && --cnt <= 0) stop();
	}

	public void paint(Graphics g){
		if(!visible) return;
		int w = fm.stringWidth(str);
		int h = fm.getHeight();
		int left = x - w / 2;
		// Example: text 40 wide and 16 high with the tip at (100, 200) gives a box starting at
		// (80, 178). The tail joins the box's bottom edge at y 194 to the tip.
		int top = y - TAIL - h;
		g.setColor(back);
		g.fillRoundRect(left, top, w, h, 10, 10);
		g.fillPolygon(new int[]{x - TAIL, x + TAIL, x}, new int[]{top + h, top + h, y}, 3);
		g.setColor(fore);
		g.drawRoundRect(left, top, w, h, 10, 10);
		g.setFont(font);
		g.drawString(str, left, top + fm.getAscent());
	}
}
