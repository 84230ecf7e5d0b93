/*
 * Pairs an integer key with a code string and a name string in a mutable bean; IRremoteInfo keeps
 * a list of these.
 */
package et.song.global;

public class LearnCode {
    /**
     * Defaults are empty strings and zero until set.
     */
    private String learncode = "";
    private int learnkey = 0;
    private String keyname = "";
    public LearnCode(){

    }
    /**
     * Parameters run key, code, name, which differs from the field order, so positional calls must
     * follow this signature.
     */
    public LearnCode(int learnkey,String learncode,String keyname){
        this.learnkey = learnkey;
        this.learncode = learncode;
        this.keyname = keyname;
    }
    public String getLearncode() {
        return learncode;
    }
    public void setLearncode(String learncode) {
        this.learncode = learncode;
    }
    public int getLearnkey() {
        return learnkey;
    }
    public void setLearnkey(int learnkey) {
        this.learnkey = learnkey;
    }
    public String getKeyname() {
        return keyname;
    }
    public void setKeyname(String keyname) {
        this.keyname = keyname;
    }

}
