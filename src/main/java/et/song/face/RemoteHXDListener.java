package et.song.face;

/**
 * Callback for key learning. Each learned key arrives through onmyclick, and onComplete is called
 * when learning exits.
 */
public interface RemoteHXDListener {
    /**录码完成
     * @param position 按键位置
     * @param KeyValue 按键数据
     * @param KeyName 空调字符串模糊查询
     * @param formDevice 频率设备
     */
    void onmyclick(int position, String KeyValue, String KeyName, String formDevice);
    /**
     * 录码退出回调
     */
    void onComplete();
}
