package et.song.face;

/**
 * One row from the code database. Only the fields that match the table read are filled in; the
 * others keep their defaults.
 */
public class IRcodeInfo {
	/**
	 * Empty strings, not null, until set.
	 */
	private String enname = "";//英文名称
	private String chname = "";//中文名称
	private int brandid = 0;//品牌码ID
	/**
	 * Brand, sequence and code id are filled from a brand index table, in sorted sequence order.
	 */
	private int brand = 0;
	private int sequence = 0;
	private int code_id = 0;
	/**
	 * Id and encrypted code blob are filled from ARC_TABLE.
	 */
	private int ir_code_id = 0;
	/**
	 * Null until set. The array is stored and returned as the same reference, not a copy.
	 */
	private byte[] ir_code;
	
	
	/**
	 * @return the brandid
	 */
	public int getBrandid() {
		return brandid;
	}
	/**
	 * @param brandid the brandid to set
	 */
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}
	/**
	 * @return the chname
	 */
	public String getChname() {
		return chname;
	}
	/**
	 * @param chname the chname to set
	 */
	public void setChname(String chname) {
		this.chname = chname;
	}
	/**
	 * @return the enname
	 */
	public String getEnname() {
		return enname;
	}
	/**
	 * @param enname the enname to set
	 */
	public void setEnname(String enname) {
		this.enname = enname;
	}

	/**
	 * @return the brand
	 */
	public int getBrand() {
		return brand;
	}
	/**
	 * @param brand the brand to set
	 */
	public void setBrand(int brand) {
		this.brand = brand;
	}
	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}
	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	/**
	 * @return the code_id
	 */
	public int getCode_id() {
		return code_id;
	}
	/**
	 * @param code_id the code_id to set
	 */
	public void setCode_id(int code_id) {
		this.code_id = code_id;
	}
	/**
	 * @return the ir_code_id
	 */
	public int getIr_code_id() {
		return ir_code_id;
	}
	/**
	 * @param ir_code_id the ir_code_id to set
	 */
	public void setIr_code_id(int ir_code_id) {
		this.ir_code_id = ir_code_id;
	}
	/**
	 * @return the ir_code
	 */
	public byte[] getIr_code() {
		return ir_code;
	}
	/**
	 * @param ir_code the ir_code to set
	 */
	public void setIr_code(byte[] ir_code) {
		this.ir_code = ir_code;
	}
}
