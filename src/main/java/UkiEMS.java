/*
 * A float enemy that always rises at height/150 pixels per frame, keeping any sideways speed from
 * an edge spawn.
 */
import java.applet.Applet;
import java.awt.Image;

/**
 * 浮き（種別 106）．出た所から上へ浮いていく．
 */
public class UkiEMS extends EnemyBMS {
	UkiEMS(Image bmp[], int table[], int wait[], Applet apl){
		super(bmp, table, wait, apl);
		speed = GameApp.height / 150;
	}

	public int init(int pm[], int ix){
		ix = super.init(pm, ix);
		vy = -speed;
		return ix;
	}
}
