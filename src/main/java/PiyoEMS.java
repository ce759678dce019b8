/*
 * A chick enemy that crosses at width/100 pixels per frame. If it spawns with no sideways speed,
 * it runs off in a random direction.
 */
import java.applet.Applet;
import java.awt.Image;

/**
 * ひよこ（種別 105）．端から横切る．真ん中に出たときは左右どちらかへ走って出ていく．
 */
public class PiyoEMS extends EnemyBMS {
	PiyoEMS(Image bmp[], int table[], int wait[], Applet apl){
		super(bmp, table, wait, apl);
		speed = GameApp.width / 100;
	}

	public int init(int pm[], int ix){
		ix = super.init(pm, ix);
		if(vx == 0) vx = (Math.random() < 0.5) ? -speed : speed;
		//右へは 0,1 のコマ，左へは 2,3 のコマ
		SetAnime(vx > 0 ? 0 : 3);
		return ix;
	}
}
