/*
 * A red 6 by 6 fragment that flies in a given direction for fifteen frames.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * 敵を撃ったときに飛び散る破片（種別 203）．
 */
public class HahenMS extends MoveSprite {
	private static final int SPEED = 8;
	private static final int LIFE = 15;

	HahenMS(Game main){
		nx = 3;
		ny = 3;
	}

	//x, y から ang の向きへ飛ぶ
	public void init(int x, int y, double ang){
		init();
		this.x = x;
		this.y = y;
		// Speeds are truncated to int: at 45 degrees both parts are 5, not 5.66.
		vx = (int)(Math.cos(ang) * SPEED);
		vy = (int)(Math.sin(ang) * SPEED);
		life = LIFE;
	}

	public void paint(Graphics g){
		if(visible){
			g.setColor(Color.red);
			g.fillRect(x - nx, y - ny, nx * 2, ny * 2);
		}
	}
}
