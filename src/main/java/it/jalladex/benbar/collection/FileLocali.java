/*
 * Supplies fixed path and name strings. Three are static, but the URL string is an instance field,
 * so it can only be read through a FileLocali object.
 */
package it.jalladex.benbar.collection;

public class FileLocali {

	private static String folderJson="/benbar";	
	private static String imgListino="imglistino.txt";
	/**
	 * Built during class initialization from folderJson, which is declared above and already set,
	 * giving /benbar/img/.
	 */
	private static String folderImmagini=folderJson+"/img/";
	private String urlImgListino="http://www.server.example/main/gestione/app/action.php?act=imglistino";

	public FileLocali() {
		super();
	}

	public static String getFolderJson() {
		return folderJson;
	}

	public static String getFolderImmagini() {
		return folderImmagini;
	}

	public static String getImgListino() {
		return imgListino;
	}

	public String getUrlImgListino() {
		return urlImgListino;
	}

}
