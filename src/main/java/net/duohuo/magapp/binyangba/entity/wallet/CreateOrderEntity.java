package net.duohuo.magapp.binyangba.entity.wallet;

/**
 * Response wrapper carrying ret, text and a nested data object that holds only an int order_id.
 */
public class CreateOrderEntity {
	public DataEntity data;
	public int ret;
	public String text;

	/**
	 * Returns null when data was never set, so chaining getOrder_id() needs a null check first.
	 */
	public DataEntity getData() {
		return data;
	}

	public int getRet() {
		return ret;
	}

	public String getText() {
		return text;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setText(String text) {
		this.text = text;
	}

	public static class DataEntity {
		public int order_id;

		public int getOrder_id() {
			return order_id;
		}

		public void setOrder_id(int order_id) {
			this.order_id = order_id;
		}

	}
}
