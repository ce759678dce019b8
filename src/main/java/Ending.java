/*
 * Runs the end-of-game sequence inside the Game applet. Start switches to MODE_END and sets a
 * countdown, and Update lowers it once per call. When it reaches zero, EndOk either returns to the
 * title screen (score below MIN_SCORE) or switches to MODE_LIST and shows a name field with OK and
 * Cancel buttons. Paint draws the "GAME OVER" and bonus text, or the ranking messages. action()
 * takes the button commands: OK checks and submits the score through main.sl, and any other
 * command goes back to the title. Hit counts per multiplier are also tallied here and printed to
 * the console.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.TextField;

public class Ending
{
	// ゲーム終了クラス
	public Ending(Applet apl) {
		// The applet must really be a Game, or this cast throws ClassCastException.
		main = (Game)apl;
		main.setLayout(new FlowLayout(FlowLayout.CENTER, 10, Game.height / 2));
		txtName = new TextField(12);
		btnOk = new Button("OK");
		btnCancel = new Button("Cancel");
		main.add(txtName);
		main.add(btnOk);
		main.add(btnCancel);
		// The controls are added to the applet once and stay hidden until StartEntry. Both buttons
		// report to main as action listener.
		StopEntry();
		btnOk.addActionListener(main);
		btnCancel.addActionListener(main);
	}

	public  boolean isHalfTime(){
		// Start sets the countdown to 50, so this becomes true after 26 Update calls, when ctrEnd
		// reaches 24.
		return ctrEnd<(25);
	}

	public  void Start(int bonus){
		mode = MODE_END;
		ctrEnd = TIME_END;
		strBonus = "BONUS = " + bonus;
	}

	public  void Stop() {}

	public  void StartEntry()
	{
		// しゅとくエントリ許可
		strLank = STR_LANKING;
		strNameIn = STR_NAMEIN;
		// Each text is centered as (width - text width) / 2. The two lines sit two and one line
		// heights above the middle, above the text field.
		lankX = (Game.width - Game.lankingFm.stringWidth(strLank)) / 2;
		lankY = Game.height / 2 - Game.lankingFm.getHeight() * 2;
		nameX = (Game.width - Game.lankingFm.stringWidth(strNameIn)) / 2;
		nameY = Game.height / 2 - Game.lankingFm.getHeight();
		txtName.setText(main.name);
		txtName.setBackground(Color.white);
		txtName.setForeground(Color.black);
		btnOk.setBackground(Color.gray);
		btnOk.setForeground(Color.black);
		btnCancel.setBackground(Color.gray);
		btnCancel.setForeground(Color.black);
		// Example with width 400 and height 320: the field is at x 100, y 160, size 200 by 40. OK
		// is at x 150, y 220, and Cancel at x 150, y 260, each 100 by 20.
		txtName.setBounds(Game.width / 2 - Game.width / 4, Game.height / 2, Game.width / 2, Game.height / 8);
		btnOk.setBounds(Game.width / 2 - Game.width / 8, Game.height * 11 / 16, Game.width / 4, Game.height / 16);
		btnCancel.setBounds(Game.width / 2 - Game.width / 8, Game.height * 13 / 16, Game.width / 4, Game.height / 16);
		txtName.setVisible(true);
		btnOk.setVisible(true);
		btnCancel.setVisible(true);
		txtName.setEnabled(true);
		btnOk.setEnabled(true);
		btnCancel.setEnabled(true);
		// If a name is already remembered, focus goes to OK so it can be resent at once. Otherwise
		// focus goes to the empty field.
		if (!txtName.getText().trim().equals("")) {
			btnOk.requestFocus();
		} else {
			txtName.requestFocus();
		}
		displayCharaSuu();
		// A mouse click must not leave the screen until a new send succeeds.
		sended = false;
	}

	public  void StopEntry()
	{
		// しゅとくエントリ不許可
		txtName.setVisible(false);
		btnOk.setVisible(false);
		btnCancel.setVisible(false);
	}

	public  boolean EndOk()
	{
		// Ｔｉｔｌｅ・Ｌａｎｋｉｎｇ
		if (mode == MODE_LIST){
			return false;
		}

		// A true result tells Update to go straight to the title screen.
		if (main.score < MIN_SCORE){
			Stop();
			return true;
		}

		mode = MODE_LIST;
		// 名前いれ
		StartEntry();
		return false;
	}

	public void Paint(Graphics g)
	{
		switch (mode){
			case MODE_END:
				g.setFont(main.bigFont);
				g.setColor(Color.blue);
				g.drawString(strComplete, (Game.width - main.bigFm.stringWidth(strComplete)) >> 1, Game.height >> 2);
				g.drawString(strBonus, (Game.width - main.bigFm.stringWidth(strBonus)) >> 1, Game.height >> 1);
				break;
			case MODE_LIST:
				g.setFont(main.lankingFont);
				g.setColor(Color.red);
				g.drawString(strLank, lankX, lankY);
				g.setColor(Color.blue);
				g.drawString(strNameIn, nameX, nameY);
				break;
		}
	}

	public void Update()
	{
		switch (mode){
			case MODE_END:
				// The countdown runs only in MODE_END: from 50, it reaches 0 on the 50th call. In
				// MODE_LIST the screen waits for button actions.
				if (--ctrEnd <= 0){
					if (EndOk()) // リターン
						main.startTitle();
				}
				break;
		}
	}

	public  boolean mouseDown()
	{
		// だめおし
		if (sended) {
			StopEntry();
			Stop();
			main.startTitle();
			return true;
		}
		return false;
	}

	public  boolean action(String command, int stageNo, int nanido)
	{
		// Any command other than the OK label, such as Cancel, falls through to return to the
		// title and yields false.
		if (command.equals(btnOk.getLabel())) {
			main.name = txtName.getText();
			int rt = main.sl.checkName(main.name);
			setMessage(rt);
			// A negative result means the name was rejected. The message shows why and the
			// controls stay usable.
			if (rt < 0) {
				txtName.requestFocus();
				return true;
			}
			// The controls are disabled and repainted before AddScore, so they cannot be pressed
			// again during the send.
			txtName.setEnabled(false);
			btnOk.setEnabled(false);
			btnCancel.setEnabled(false);
			main.repaint();
			rt = main.sl.AddScore(main.score, main.name, stageNo, nanido);
			setMessage(rt);
			// If an error is reported, OK is enabled again for a retry. Otherwise only Cancel
			// remains and a click can leave.
			if (main.sl.errorTrans(rt)) {
				btnOk.setEnabled(true);
				btnCancel.setEnabled(true);
				btnOk.requestFocus();
			} else {
				btnCancel.setEnabled(true);
				btnCancel.requestFocus();
				sended = true;
			}
			return true;
		}
		StopEntry();
		Stop();
		main.startTitle();
		return false;
	}

	/**
	 * Both messages are re-centered for their new widths; their y positions stay the same.
	 */
	private void setMessage(int rt) {
		strNameIn = main.sl.getMessage2(rt);
		nameX = (Game.width - Game.lankingFm.stringWidth(strNameIn)) / 2;
		strLank = main.sl.getMessage1(rt);
		lankX = (Game.width - Game.lankingFm.stringWidth(strLank)) / 2;
	}
	
	protected int suuChara;
	/**
	 * Indexed by the multiplier exponent, 0 to 5. addPoint with any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected int[] suuPoint = new int[SUU_POINT];
	protected static final int SUU_POINT = 6;
	public void initCharaSuu(){
		suuChara = 0;
		for (int i=0; i<SUU_POINT; i++){
			suuPoint[i] = 0;
		}
	}
	public void addCharaSuu(){
		suuChara ++;
	}
	public void addPoint(int bai){
		suuPoint[bai] ++;
	}
	public void paintCharaSuu(Graphics g){
	}

	/**
	 * Prints hits over started characters, then one row per multiplier from x1 to x32.
	 */
	public void displayCharaSuu(){
		int	sumPoint = 0;
		for (int i=0; i<SUU_POINT; i++){
			sumPoint += suuPoint[i];
		}
		System.out.println("LockOn:hit characters " + sumPoint + "/" + suuChara);
		for (int i=0; i<SUU_POINT; i++){
			System.out.println("                   x" + (1<<i) + " " + suuPoint[i]);
		}
	}

	private final static int TIME_END = 50;
	public int MIN_SCORE = 0;
	private final static String strComplete = "GAME OVER";
	private String strBonus;
	private final static String STR_LANKING = "Nice Play !";
	private final static String STR_NAMEIN = "Input Your Name";
	private String strLank, strNameIn;
	private int ctrEnd;
	private int lankX, lankY, nameX, nameY;
	private int lank;	// アニ・フレーム
	private int mode;
	private final static int MODE_END		= 0;
	private final static int MODE_LIST		= 5;

	private Game main;
	private TextField txtName;
	private Button btnOk;
	private Button btnCancel;
	private boolean sended;
}
