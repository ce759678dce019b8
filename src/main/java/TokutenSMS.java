/*
 * A red label showing the hit multiplier. It rises 2 pixels a frame for 20 frames and is centred
 * on its x.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 撃った敵の所に浮かぶ倍率の文字（種別 202）．
 */
public class TokutenSMS extends MoveSprite {
	private Font font;
	private FontMetrics fm;
	private String str;
	private static final int LIFE = 20;

	TokutenSMS(Game main, Font font, FontMetrics fm){
		this.font = font;
		this.fm = fm;
	}

	public void init(int bai, int x, int y){
		init();
		// bai is the exponent, so 3 gives "x8".
		str = "x" + (1 << bai);
		this.x = x;
		this.y = y;
		vy = -2;
		life = LIFE;
	}

	public void paint(Graphics g){
		if(visible){
			g.setFont(font);
			g.setColor(Color.red);
			g.drawString(str, x - fm.stringWidth(str) / 2, y);
		}
	}
}
