import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * スコアサーバーのスタンドイン（ゲームのサーバーそのものではない）．
 *   java stubs/ScoreServer.java PORT FOLDER
 * FOLDER（アプレットの codebase）のファイルを配り，cgi/addScoreLT.cgi には送られたスコアから
 * 一行で答える：その名前のベストでなければ 0，そうでなければステージ（no）ごとのベストスコアの中の
 * 順位（100 位より下ならその順位）．スコアは動いている間だけ覚えている．
 */
public class ScoreServer {
	//ステージ番号 → 名前 → ベストスコア
	private static Map<String, Map<String, Integer>> best = new HashMap<String, Map<String, Integer>>();

	public static HttpServer start(int port, File dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte body[];
			if(path.endsWith("/cgi/addScoreLT.cgi")){
				body = (addScore(ex.getRequestURI().getRawQuery()) + "\n").getBytes();
			}else{
				File f = new File(dir, path);
				body = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
			}
			if(body == null){
				ex.sendResponseHeaders(404, -1);
			}else{
				ex.sendResponseHeaders(200, body.length);
				try(OutputStream os = ex.getResponseBody()){
					os.write(body);
				}
			}
			ex.close();
		});
		server.start();
		return server;
	}

	//mode=&score=&no=&nan=&lang=&name= を受けて順位を返す
	static synchronized int addScore(String query){
		Map<String, String> q = new HashMap<String, String>();
		for(String kv : query.split("&")){
			int i = kv.indexOf('=');
			q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), java.nio.charset.StandardCharsets.UTF_8));
		}
		int score = Integer.parseInt(q.get("score"));
		Map<String, Integer> list = best.computeIfAbsent(q.get("no"), k -> new HashMap<String, Integer>());
		Integer old = list.get(q.get("name"));
		if(old != null && old > score) return 0;
		list.put(q.get("name"), score);
		int rank = 1;
		for(int s : list.values())
			if(s > score) rank++;
		return rank;
	}

	public static void main(String args[]) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ScoreServer: http://localhost:" + args[0] + "/");
	}
}
