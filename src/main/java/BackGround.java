/*
 * Draws a two-colour checkerboard that shifts by a fixed step on each update.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * 二色の市松模様の背景．setSpeed の速さでスクロールする．
 */
public class BackGround {
	private int width, height;
	//タイルの大きさ
	private int w, h;
	private Color c1, c2;
	private int dx, dy;
	//スクロールのずれ（0 からタイル２枚分まで）
	private int ox, oy;

	public void init(int cols, int rows, int width, int height, Color c1, Color c2){
		this.width = width;
		this.height = height;
		w = width / cols;
		h = height / rows;
		this.c1 = c1;
		this.c2 = c2;
		ox = 0;
		oy = 0;
	}

	public void setSpeed(int dx, int dy){
		this.dx = dx;
		this.dy = dy;
	}

	public void update(){
		// floorMod keeps the offset between 0 and two tiles even for negative speed: w=50, ox=10,
		// dx=-15 gives 95. Two tiles is one period of the pattern.
		ox = Math.floorMod(ox + dx, w * 2);
		oy = Math.floorMod(oy + dy, h * 2);
	}

	public void paint(Graphics g){
		// Starting two tiles left and up covers the strip that the offset leaves bare.
		for(int j = -2; j * h < height; j++){
			for(int i = -2; i * w < width; i++){
				g.setColor(((i + j) & 1) == 0 ? c1 : c2);
				g.fillRect(i * w + ox, j * h + oy, w, h);
			}
		}
	}
}
