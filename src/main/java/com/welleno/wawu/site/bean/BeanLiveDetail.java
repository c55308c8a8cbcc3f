package com.welleno.wawu.site.bean;

import com.welleno.wawu.bean.BeanBase;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean whose message holds the live-detail entries; message stays null until setMessage
 * is called.
 */
public class BeanLiveDetail extends BeanBase{

	private static final long serialVersionUID = 3749185713221380472L;

	private List<LiveDetail> message ;

	public List<LiveDetail> getMessage() {
		return message;
	}

	public void setMessage(List<LiveDetail> message) {
		this.message = message;
	}

	/**
	 * Non-static inner class: each instance keeps a reference to its enclosing BeanLiveDetail, so
	 * it can only be created through an outer instance, and serializing one also writes that outer
	 * object. It is a day's standard as CompareDetailActivity reads the list.
	 */
	public class LiveDetail extends BeanOrderDayDetails.DayData.StandardsData implements Serializable{
		/**
		 * Changing this value makes previously serialized LiveDetail data fail to deserialize.
		 */
		private static final long serialVersionUID = 1112652849676786068L;
		private Integer id ;
		private String pic ;
		private String content ;
		private String realPic;
		private String realContent ;
		private Integer orderWorkDayId;
		private String title;

		public Integer getId() {
			return id;
		}
		public void setId(Integer id) {
			this.id = id;
		}
		public String getPic() {
			return pic;
		}
        public void setPic(String pic) {
            this.pic = pic;
        }
        public String getContent() {
            return content;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getRealPic() {
            return realPic;
        }
        public void setRealPic(String realPic) {
            this.realPic = realPic;
        }
        public String getRealContent() {
            return realContent;
        }
        public void setRealContent(String realContent) {
            this.realContent = realContent;
        }
        public Integer getOrderWorkDayId() {
            return orderWorkDayId;
        }
        public void setOrderWorkDayId(Integer orderWorkDayId) {
            this.orderWorkDayId = orderWorkDayId;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }

	}
}
