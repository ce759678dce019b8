import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 動く文字列（タイトル画面）．x, y は文字列の左端とベースライン．
 * init(kind, time, a, b, c, d, unit, e, f, center) の読み方（位置の単位は unit ピクセル，
 * center なら x は文字列を中央に置く位置から，そうでなければ左端から数える）：
 *  kind 0（上から降りてくる）: x は c，ベースラインは d から b まで１フレーム１単位ずつ降りて止まる．
 *  kind 1（左から入ってくる）: ベースラインは下端から e + f ピクセル上，x は a から 0 まで１フレーム１単位ずつ動いて止まる．
 *  time は読まない．
 */
public class MessageSMS extends MoveSprite {
	private String str;
	private Color color;
	private Font font;
	private FontMetrics fm;
	//止まるまでのフレーム数
	private int steps;

	MessageSMS(String str, Color color, Font font, FontMetrics fm, Applet apl){
		this.str = str;
		this.color = color;
		this.font = font;
		this.fm = fm;
	}

	public void init(int kind, int time, int a, int b, int c, int d, int unit, int e, int f, boolean center){
		init();
		// GameApp.width must already be set by init.
		x = center ? (GameApp.width - fm.stringWidth(str)) / 2 : 0;
		if(kind == 0){
			x += c * unit;
			y = d * unit;
			vy = unit;
			// Moves b - d frames; if b is not below d, nothing moves.
			steps = b - d;
		}else{
			x += a * unit;
			y = GameApp.height - e - f;
			vx = unit;
			// a must be negative to slide in. For example a -10 with unit 8 starts 80 pixels left
			// and stops after 10 frames.
			steps = -a;
		}
	}

	public void update(){
		if(steps > 0){
			// The position only changes while steps remain.
			super.update();
			steps--;
		}
	}

	public void paint(Graphics g){
		if(visible){
			g.setFont(font);
			g.setColor(color);
			g.drawString(str, x, y);
		}
	}
}
