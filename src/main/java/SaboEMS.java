/*
 * A cactus enemy that crosses at width/150 pixels per frame. If it spawns with no sideways speed,
 * it sinks at that speed instead.
 */
import java.applet.Applet;
import java.awt.Image;

/**
 * サボテン（種別 107）．端からゆっくり横切る．真ん中に出たときは下へ沈んでいく．
 */
public class SaboEMS extends EnemyBMS {
	SaboEMS(Image bmp[], int table[], int wait[], Applet apl){
		super(bmp, table, wait, apl);
		speed = GameApp.width / 150;
	}

	public int init(int pm[], int ix){
		ix = super.init(pm, ix);
		if(vx == 0) vy = speed;
		return ix;
	}
}
