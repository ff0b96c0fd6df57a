/*
 * Carries the shared CommonParams identifiers plus per-screen groups of values for URL chrome,
 * character, event, attack board, guild board and CS pages across an Android Parcel. A caller
 * builds it with the common-field constructor and then calls a set*Params method or setUrl, which
 * fills that group and stamps the matching ViewType code. writeToParcel and readFromParcel walk
 * the same fixed field order, and CREATOR rebuilds an instance through the Parcel constructor on
 * the receiving side.
 */
package org.YD.JP.ydadview.params;

import android.os.Parcel;
import android.os.Parcelable;

public class WebViewParams extends CommonParams implements Parcelable{
		
	//Url
	private boolean viewTitle = true;
	/**
	 * Title and close-button defaults apply until setUrl overwrites them. prevImg is changed only
	 * by a parcel read, since setUrl does not take it.
	 */
	private float titleHeight = 0;
	private String titleSColor = "";
	private String titleEColor = "";
	private String titleText = "";
	private String titleTextColor = "";
	private float titleSize = 0;
	private boolean viewClose = true;
	private String closeImg = "btn_close.png";
	/**
	 * The close image size defaults to 32, the only non-zero size default.
	 */
	private float closeImgSize = 32;
	private String prevImg = "bt_adview_prev.png";
	private String serviceUrl;
	
	
	
	//Charter
	private String characterIndex;
	private String spriteIndex;
	private String characterNm;
	private String characterGrade;
	private String guildSeq;
	private String guildNm;
	private String usrLv;
	private String usrNick;
	
	//Event
	private String eventUrl;
	private String usrUnique;
	private String guildLv;
	private String vipGrade;
	private String vipPoint;

	//AttackBoard
	private String stageSeq;
    private String stageNm;
    private String stageElement;
    private String stageImgCd;
    
	//GuildBoard
    private String guildRank;
    private String usrGrade;

    //CS
    private String deviceInfo;
    private String opt1;
    private String opt2;
    private String opt3;
    private String opt4;
    private String opt5;
    
	/**
	 * Leaves every field at its declared default, including null common fields and a null
	 * viewType.
	 */
	public WebViewParams(){}
	
	/**
	 * Used by CREATOR. Field initializers run first, then readFromParcel overwrites every field,
	 * so no default survives unpacking.
	 */
	public WebViewParams(Parcel source)
	{
		readFromParcel(source);
	}
	
	/**
	 * Fills only the CommonParams fields; viewType stays null until a set*Params method, setUrl or
	 * setTest runs.
	 */
	public WebViewParams(String _gameId, String _market, String _uuid, String _device, String _server, Environment.Domain _env){
		gameId = _gameId;
		market = _market;
		uuid = _uuid;
		device = _device;
		server = _server;
		env = _env;
	}
	
	public String getCharacterIndex() {
		return characterIndex;
	}
	
	public String getSpriteIndex(){
		return spriteIndex;
	}
	
	public String getCharacterNm(){
		return characterNm;
	}
	
	public String getCharacterGrade(){
		return characterGrade;
	}
	
	public String getUsrLv(){
		return usrLv;
	}
	
	public String getUsrNick(){
		return usrNick;
	}
	
	public String getEventUrl(){
		return eventUrl;
	}
	
	
	public String getUsrUnique() {
		return usrUnique;
	}

	
	
	public String getGuildSeq() {
		return guildSeq;
	}

	public String getGuildNm(){
		return guildNm;
	}

	public String getGuildLv() {
		return guildLv;
	}

	public String getVipGrade() {
		return vipGrade;
	}
	
	public String getVipPoint() {
		return vipPoint;
	}
	
	public String getStageSeq() {
		return stageSeq;
	}
	
	public String getStageNm() {
		return stageNm;
	}
	
	public String getStageElement() {
		return stageElement;
	}

	public String getStageImgCd() {
		return stageImgCd;
	}
	
	public String getGuildRank() {
		return guildRank;
	}

	public String getUsrGrade() {
		return usrGrade;
	}

	public String getDeviceInfo() {
		return deviceInfo;
	}

	public String getOpt1() {
		return opt1;
	}

	public String getOpt2() {
		return opt2;
	}

	public String getOpt3() {
		return opt3;
	}

	public String getOpt4() {
		return opt4;
	}

	public String getOpt5() {
		return opt5;
	}

	public String getServiceUrl(){
		return serviceUrl;
	}
	
	public boolean getViewTitle(){
		return viewTitle;
	}
	
	public float getTitleHeight(){
		return titleHeight;
	}
	
	public String getTitleSColor(){
		return titleSColor;
	}
	
	public String getTitleEColor(){
		return titleEColor;
	}
	
	public String getTitleText(){
		return titleText;
	}
	
	public String getTitleTextColor(){
		return titleTextColor;
	}
	
	public float getTitleSize(){
		return titleSize;
	}
	
	public boolean getViewClose(){
		return viewClose;
	}
	
	public String getCloseImg(){
		return closeImg;
	}
	
	public float getCloseImgSize(){
		return closeImgSize;
	}
	
	public String getPrevImg(){
		return prevImg;
	}
	

	//UrlParams
	public void setMainParams(){
		// Only switches the view type; no other field is touched.
		viewType = ViewType.MAIN;
	}
	
	/**
	 * Setters never clear fields set by an earlier call, so those values remain and are still
	 * written to the parcel. For example, calling setCharaterParams and then setEventParams keeps
	 * characterIndex.
	 */
	public void setCharaterParams(String _characterIndex, String _spriteIndex, String _characterNm, String _characterGrade, String _usrNick, String _usrLv){
		characterIndex = _characterIndex;
		spriteIndex = _spriteIndex;
		characterNm = _characterNm;
		characterGrade = _characterGrade;
		usrLv = _usrLv;
		usrNick = _usrNick;
		viewType = ViewType.CHARTER_SDK;
	}
	
	public void setEventParams(String _eventUrl, String _usrUnique, String _usrNick, String _usrLv, String _guildSeq, String _guildNm, String _guildLv, String _vipGrade, String _vipPoint){
		eventUrl = _eventUrl;
		usrUnique = _usrUnique;
		usrNick = _usrNick;
		usrLv = _usrLv;
		guildSeq = _guildSeq;
		guildNm = _guildNm;
		guildLv = _guildLv;
		vipGrade = _vipGrade;
		vipPoint = _vipPoint;
		viewType = ViewType.EVENT_SDK;
	}
	
	/**
	 * stageElement is not among the arguments, so it keeps whatever value it already had.
	 */
	public void setAttackParams(String _stageSeq, String _stageNm, String _stageImgCd, String _usrNick, String _usrLv){
		stageSeq = _stageSeq;
		stageNm = _stageNm;
		stageImgCd = _stageImgCd;
		usrNick = _usrNick;
		usrLv = _usrLv;
		viewType = ViewType.ATTACK_BOARD; 
	}
	
	public void setGuildParams(String _guildSeq, String _guildNm, String _guildLv, String _guildRank, String _usrUnique, String _usrNick, String _usrLv, String _usrGrade, String _characterIndex, String _spriteIndex){
		guildSeq = _guildSeq;
		guildNm = _guildNm;
		guildLv = _guildLv;
		guildRank = _guildRank;
		usrUnique = _usrUnique;
		usrNick = _usrNick;
		usrLv = _usrLv;
		usrGrade = _usrGrade;
		characterIndex = _characterIndex;
		spriteIndex = _spriteIndex;
		viewType = ViewType.GUILD_BOARD;
	}
	
	public void setCloseParams(){
		viewType = ViewType.CLOSE_PAGE;
	}
	
	/**
	 * Unlike most setters, this takes the view type from the caller rather than a fixed ViewType
	 * constant, so any code is stored as given.
	 */
	public void setCSParams(String _usrUnique, String _usrNick, String _deviceInfo, String _vipGrade, String _opt1, String _opt2, String _opt3, String _opt4, String _opt5, String _viewType){
		usrUnique = _usrUnique;
		usrNick = _usrNick;
		deviceInfo = _deviceInfo;
		vipGrade = _vipGrade;
		opt1 = _opt1;
		opt2 = _opt2;
		opt3 = _opt3;
		opt4 = _opt4;
		opt5 = _opt5;
		viewType = _viewType; 
	}
	
	/**
	 * Sets only the view type and leaves all other parameters unchanged.
	 */
	public void setTest(String _viewType){
		viewType = _viewType; 
	}
	
	/**
	 * Sets the target URL, title bar and close button for a URL-type view; prevImg is not a
	 * parameter and keeps its prior value.
	 */
	public void setUrl(String _serviceUrl, boolean _viewTitle, float _titleHeight, String _titleSColor, String _titleEColor, String _titleText, String _titleTextColor, float _titleSize, boolean _viewClose, String _closeImg, float _closeImgSize){
		serviceUrl = _serviceUrl;
		viewTitle = _viewTitle;
		titleHeight = _titleHeight;
		titleSColor = _titleSColor; 
		titleEColor = _titleEColor;
		titleText = _titleText;
		titleTextColor = _titleTextColor;
		titleSize = _titleSize;
		viewClose = _viewClose;
		closeImg = _closeImg;
		closeImgSize = _closeImgSize;
		viewType = ViewType.URL;
	}
	
	
	
	/**
	 * Returns 0 because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes fields in a fixed order that readFromParcel must mirror exactly. Adding, removing or
	 * reordering a write here without the matching read shifts every later value into the wrong
	 * field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gameId);
		dest.writeString(market);
		dest.writeString(uuid);
		dest.writeString(device);
		dest.writeString(server);
		// The enum goes through writeValue, which also accepts null, so an unset env round-trips
		// as null.
		dest.writeValue(env);
		dest.writeString(characterIndex);
		dest.writeString(spriteIndex);
		dest.writeString(characterNm);
		dest.writeString(characterGrade);
		dest.writeString(usrLv);
		dest.writeString(usrNick);
		dest.writeString(eventUrl);
		dest.writeString(usrUnique);
		// usrNick and usrLv are written a second time here. readFromParcel reads both pairs, so
		// the sequence stays aligned and the second read wins.
		dest.writeString(usrNick);
		dest.writeString(usrLv);
		dest.writeString(guildSeq);
		dest.writeString(guildNm);
		dest.writeString(guildLv);
		dest.writeString(vipGrade);
		dest.writeString(vipPoint);
		dest.writeString(stageSeq);
		dest.writeString(stageNm);
		dest.writeString(stageElement);
		dest.writeString(stageImgCd);
		dest.writeString(guildRank);
		dest.writeString(usrGrade);
		dest.writeString(deviceInfo);
		dest.writeString(opt1);
		dest.writeString(opt2);
		dest.writeString(opt3);
		dest.writeString(opt4);
		dest.writeString(opt5);
		dest.writeString(serviceUrl);
		// The boolean is boxed through writeValue rather than written as an int.
		dest.writeValue(viewTitle);
		dest.writeFloat(titleHeight);
		dest.writeString(titleSColor);
		dest.writeString(titleEColor);
		dest.writeString(titleText);
		dest.writeString(titleTextColor);
		dest.writeFloat(titleSize);
		dest.writeValue(viewClose);
		dest.writeString(closeImg);
		dest.writeFloat(closeImgSize);
		dest.writeString(prevImg);
		dest.writeString(viewType);
		
	}
	
	/**
	 * Public, so it can also refill an existing instance. Every field, including the CommonParams
	 * ones, is overwritten starting from the parcel's current read position.
	 */
	public void readFromParcel(Parcel in)
	{
		gameId = in.readString();
		market = in.readString();
		uuid = in.readString();
		device = in.readString();
		server = in.readString();
		// readValue returns an Object, so the enum and the two Booleans below need casts. The
		// Boolean casts unbox into primitive fields, which works because only non-null boxed
		// booleans were written.
		env = (Environment.Domain)(in.readValue(null));
		characterIndex = in.readString();
		spriteIndex = in.readString();
		characterNm = in.readString();
		characterGrade = in.readString();
		usrLv = in.readString();
		usrNick = in.readString();
		eventUrl = in.readString();
		usrUnique = in.readString();
		usrNick = in.readString();
		usrLv = in.readString();
		guildSeq = in.readString();
		guildNm = in.readString();
		guildLv = in.readString();
		vipGrade = in.readString();
		vipPoint = in.readString();
		stageSeq = in.readString();
        stageNm = in.readString();
	    stageElement = in.readString();
	    stageImgCd = in.readString();
	    guildRank = in.readString();
	    usrGrade = in.readString();
	    deviceInfo = in.readString();
	    opt1 = in.readString();
	    opt2 = in.readString();
	    opt3 = in.readString();
	    opt4 = in.readString();
	    opt5 = in.readString();
	    serviceUrl = in.readString();
	    viewTitle = (Boolean) in.readValue(null);
	    titleHeight = in.readFloat();
	    titleSColor = in.readString();
	    titleEColor = in.readString();
	    titleText = in.readString();
	    titleTextColor = in.readString();
	    titleSize = in.readFloat();
	    viewClose = (Boolean) in.readValue(null);
	    closeImg = in.readString();
	    closeImgSize = in.readFloat();
	    prevImg = in.readString();
	    viewType = in.readString();
	    
	}
	

	/**
	 * Android's entry point for unparcelling: createFromParcel delegates to the Parcel
	 * constructor, and newArray allocates an array of the requested size with null elements.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public WebViewParams createFromParcel(Parcel in) {
			return new WebViewParams(in);
		}

		@Override
		public WebViewParams[] newArray(int size) {
			return new WebViewParams[size];
		}
	};

}
