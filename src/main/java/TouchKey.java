/**
 * 敵に割り当てるキーと難易度の管理．キー番号は keys の中の位置．
 */
public class TouchKey {
	private String keys;
	//敵が使っているキー
	private boolean used[];
	private int nanido;
	private static final int NANIDO_MIN = 1;
	private static final int NANIDO_MAX = 9;

	TouchKey(String keys){
		this.keys = keys;
		used = new boolean[keys.length()];
	}

	//キーを全部空きにして，難易度を n から始める
	public void init(int n){
		for(int i = 0; i < used.length; i++)
			used[i] = false;
		nanido = n;
	}

	//空いているキーから一つ乱数で選ぶ（空きがなければどのキーからでも）
	public int getNextKeyNo(){
		int free = 0;
		for(int i = 0; i < used.length; i++)
			if(!used[i]) free++;
		// Picks a rank among the free keys, then maps it to an index by skipping used ones. With
		// used {T,F,T,F}, rank 1 skips indexes 0 and 2 and yields 3.
		int no = (int)(Math.random() * (free > 0 ? free : used.length));
		if(free > 0){
			//no 番目の空きキーまで，使用中のキーを飛ばして数える
			for(int i = 0; i <= no; i++)
				if(used[i]) no++;
		}
		used[no] = true;
		return no;
	}

	public char getKey(int no){
		return keys.charAt(no);
	}

	public int getKeyNo(char c){
		// Returns -1 when the character is not one of the keys.
		return keys.indexOf(c);
	}

	public void lostKeyNo(int no){
		used[no] = false;
	}

	public void nanidoUp(){
		if(nanido < NANIDO_MAX) nanido++;
	}
	public void nanidoDown(){
		if(nanido > NANIDO_MIN) nanido--;
	}
	public int getNanido(){
		return nanido;
	}
}
