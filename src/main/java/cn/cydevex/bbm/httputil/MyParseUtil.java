/*
 * Turns HTTP response text into model objects and stores them in the DataHandle singleton,
 * choosing the parser by an integer request-type constant. The public parse(int, String) switch
 * sends each type to one of two kinds of parser. Some go to a shared reader, built on org.json,
 * that keeps only the code and message fields. The rest go to helpers that map the whole body onto
 * a bean class with Gson. Every helper logs, stores its result through a DataHandle setter and
 * reports only whether parsing threw; callers then read the stored bean, or the code and message,
 * back from DataHandle.
 */
package cn.cydevex.bbm.httputil;

import cn.cydevex.bbm.bean.CategoryHugeBean;
import cn.cydevex.bbm.bean.CategorySmallBean;
import cn.cydevex.bbm.bean.DailyListBean;
import cn.cydevex.bbm.bean.DataListBean;
import cn.cydevex.bbm.bean.GroupListMyBean;
import cn.cydevex.bbm.bean.LocationListBean;
import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.bean.NoticeListBean;
import cn.cydevex.bbm.bean.RankListBean;
import cn.cydevex.bbm.bean.RankListTypeBean;
import cn.cydevex.bbm.bean.RankingDetailBean;
import cn.cydevex.bbm.bean.TimeWallListBean;
import cn.cydevex.bbm.bean.UploadFileBean;
import cn.cydevex.bbm.bean.UserDetailBean;
import cn.cydevex.bbm.bean.UserInfoBean;
import cn.cydevex.bbm.bean.car.AccidentListBean;
import cn.cydevex.bbm.bean.car.CarAnnualListBean;
import cn.cydevex.bbm.bean.car.CarBespeakListBean;
import cn.cydevex.bbm.bean.car.CarDetailBean;
import cn.cydevex.bbm.bean.car.CarInsuranceDetailBean;
import cn.cydevex.bbm.bean.car.CarInsuranceListBean;
import cn.cydevex.bbm.bean.car.CarListBean;
import cn.cydevex.bbm.bean.car.CarMaintainDetailBean;
import cn.cydevex.bbm.bean.car.CarMaintainListBean;
import cn.cydevex.bbm.bean.car.CarUseListBean;
import cn.cydevex.bbm.bean.car.CarWashListBean;
import cn.cydevex.bbm.bean.circle.Bubble;
import cn.cydevex.bbm.bean.common.CompanyListBean;
import cn.cydevex.bbm.bean.common.DepartmentListBean;
import cn.cydevex.bbm.bean.common.JobListBean;
import cn.cydevex.bbm.bean.contacts.ColleagueListBean;
import cn.cydevex.bbm.bean.contacts.ContactsListBean;
import cn.cydevex.bbm.bean.contacts.LinkmanDetailBean;
import cn.cydevex.bbm.bean.contacts.ListAdoptorUpBean;
import cn.cydevex.bbm.bean.daily.CommentListBean;
import cn.cydevex.bbm.bean.daily.DailyCreateResultBean;
import cn.cydevex.bbm.bean.daily.DailyDetailBean;
import cn.cydevex.bbm.bean.daily.DailyScoreBadgeBean;
import cn.cydevex.bbm.bean.daily.DailyScoreListBean;
import cn.cydevex.bbm.bean.daily.ScoreStandardBean;
import cn.cydevex.bbm.bean.daily.SupportCommResultBean;
import cn.cydevex.bbm.bean.daily.ZanListBean;
import cn.cydevex.bbm.bean.data.DataTypeListBean;
import cn.cydevex.bbm.bean.leave.ApplyDetailBean;
import cn.cydevex.bbm.bean.leave.ApplyListBean;
import cn.cydevex.bbm.bean.leave.ApplyTypeListBean;
import cn.cydevex.bbm.bean.leave.LeaveDetailBean;
import cn.cydevex.bbm.bean.leave.TimeListByBean;
import cn.cydevex.bbm.bean.leave.TimelistTypeBean;
import cn.cydevex.bbm.bean.reimburse.BusinessListBean;
import cn.cydevex.bbm.bean.reimburse.KindLargeListBean;
import cn.cydevex.bbm.bean.reimburse.KindSmallListBean;
import cn.cydevex.bbm.bean.reimburse.ReimStandardListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseCateBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseCateListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseListBean;
import cn.cydevex.bbm.bean.reimburse.ReimburseTypeBean;
import cn.cydevex.bbm.bean.reimburse.ReimbursetypeListBean;
import cn.cydevex.bbm.data.DataHandle;
import cn.cydevex.bbm.util.LogUtil;
import cn.cydevex.bbm.util.UserInfoKeeper;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * json解析类
 */
public class MyParseUtil {
	
	/**
	 * Shared by every Gson helper and replaced with a fresh Gson on each call to parse(int,
	 * String). The private helpers never create one themselves, so they can only run after the
	 * dispatcher has set this field.
	 */
	private static Gson gson;

	/**
	 * Returns true when the response for the given request type was read without an exception, and
	 * false when parsing threw or the type has no case. The boolean does not report whether the
	 * server accepted the request; callers read that from the code, message or bean left in
	 * DataHandle.
	 */
	public static boolean parse(int access, String response) {
		gson = new Gson();
		switch (access) {
		// 只带 code 和 message 的响应
		case Constant.HTTP_TYPE.EXITLOGIN:
		case Constant.HTTP_TYPE.LOGOUT:
		case Constant.HTTP_TYPE.UPDATEPASSWORD:
		case Constant.HTTP_TYPE.CUSTOMERADD:
		case Constant.HTTP_TYPE.LINKMANUPDATE:
		case Constant.HTTP_TYPE.ADDTOMINE:
		case Constant.HTTP_TYPE.LINKMANDROP:
		case Constant.HTTP_TYPE.LEAVECREATE:
		case Constant.HTTP_TYPE.LEAVEADOPT:
		case Constant.HTTP_TYPE.LEAVEDROP:
		case Constant.HTTP_TYPE.TIMEWALLCREATE:
		case Constant.HTTP_TYPE.CARBESPEAKAPPLY:
		case Constant.HTTP_TYPE.CARSTARTAPPLY:
		case Constant.HTTP_TYPE.CARFINISHAPPLY:
		case Constant.HTTP_TYPE.CATDOCLEAN:
		case Constant.HTTP_TYPE.CARACCCREATE:
		case Constant.HTTP_TYPE.DAILYDROP:
		case Constant.HTTP_TYPE.DAILYUPDATE:
		case Constant.HTTP_TYPE.DIANZAN:
		case Constant.HTTP_TYPE.COMMENT:
		case Constant.HTTP_TYPE.REIMBURSEDROP:
		case Constant.HTTP_TYPE.REIMBURSECREATE:
		case Constant.HTTP_TYPE.REIMBURSEADOPT:
		case Constant.HTTP_TYPE.TIMEWALLDROP:
		case Constant.HTTP_TYPE.APPLYCREATE:
		case Constant.HTTP_TYPE.APPLYDROP:
		case Constant.HTTP_TYPE.APPLYUPDATE:
		case Constant.HTTP_TYPE.APPLYADOPT:
		case Constant.HTTP_TYPE.COMMENTDROP:
		case Constant.HTTP_TYPE.CARBESPEAKDROP:
		case Constant.HTTP_TYPE.REIMBURSEUPDATE:
			// These action requests share the org.json reader below instead of a bean, so each one
			// overwrites the single code and message pair in DataHandle that the previous such
			// request left there.
			return parse(response);
		case Constant.HTTP_TYPE.LOGIN:
			// Login is the only path here that also hands its bean to UserInfoKeeper, which
			// parseUserInfo later reads back.
			return parseLogin(response);
		case Constant.HTTP_TYPE.USERINFOREAD:
		// Both user-info request types map to the same bean and the same DataHandle slot, so
		// whichever response is parsed last is the one callers see.
		case Constant.HTTP_TYPE.UPDATEUSERINFOREAD:
			return parseUserInfo(response);
		case Constant.HTTP_TYPE.UPLOADIMG:
			return parseUploadImage(response);
		case Constant.HTTP_TYPE.CATEGORYHUGE:
			return parseCateHugeList(response);
		case Constant.HTTP_TYPE.LINKMANLIST:
			return parseLinkManList(response);
		case Constant.HTTP_TYPE.COMPANYLIST:
			return parseCompanyList(response);
		case Constant.HTTP_TYPE.DEPARTMENTLIST:
			return parseDepartmentList(response);
		case Constant.HTTP_TYPE.JOBLIST:
			return parseJobList(response);
		case Constant.HTTP_TYPE.LINKMANDETAIL:
			return parseLinkmanDetail(response);
		case Constant.HTTP_TYPE.DAILYLIST:
		case Constant.HTTP_TYPE.DAILYOPENLIST:
			// The private and open daily lists share DailyListBean and one DataHandle slot, so the
			// stored list is whichever of the two responses was parsed most recently.
			return parseDailyList(response);
		case Constant.HTTP_TYPE.LEAVETYPELIST:
			return parseLeaveTypeList(response);
		case Constant.HTTP_TYPE.LEAVELIST:
			return parseLeaveList(response);
		case Constant.HTTP_TYPE.LEAVEDETAIL:
			return parseLeaveDetail(response);
		case Constant.HTTP_TYPE.USERLIST:
			return parseUserList(response);
		case Constant.HTTP_TYPE.TIMEWALLLIST:
			return parseTimeWallList(response);
		case Constant.HTTP_TYPE.DATALIST:
			return parseDataList(response);
		case Constant.HTTP_TYPE.NOTICELIST:
			return parseNoticeList(response);
		case Constant.HTTP_TYPE.CARLIST:
			return parseCarList(response);
		case Constant.HTTP_TYPE.CATEGORYSMALL:
			// The category small list uses CategorySmallBean, but its log lines carry the
			// =parseCarList= tag shared with parseCarList.
			return parseCateGorySmallList(response);
		case Constant.HTTP_TYPE.LOCATIONLIST:
			return parseLocationList(response);
		case Constant.HTTP_TYPE.USERDETAIL:
			return parseUserDetail(response);
		case Constant.HTTP_TYPE.DAILYCREATY:
			return parseDailyCreateResult(response);
		case Constant.HTTP_TYPE.LOCATIONCREATE:
			// Location creation is read field by field with org.json rather than mapped to a bean,
			// and only the new id and creation time are kept.
			return parseLocationCreate(response);
		case Constant.HTTP_TYPE.CARDETAIL:
			return parseCarDetail(response);
		case Constant.HTTP_TYPE.CARUSELIST:
			return parseCarUseList(response);
		case Constant.HTTP_TYPE.CARBESPEAKLIST:
			return parseCarBespeakList(response);
		case Constant.HTTP_TYPE.CARWASHLIST:
			return parseCarWashList(response);
		case Constant.HTTP_TYPE.CARMAINTAINLIST:
			return parseCarMaintainList(response);
		case Constant.HTTP_TYPE.CARACCIDENTLIST:
			return parseCarAccidentList(response);
		case Constant.HTTP_TYPE.DAILYDETAIL:
			return parseDailyDetail(response);
		case Constant.HTTP_TYPE.ZANLIST:
			return parseZanList(response);
		case Constant.HTTP_TYPE.COMMENTSUPPORT:
			return parseSupportComment(response);
		case Constant.HTTP_TYPE.COMMENTLIST:
			return parseCommentList(response);
		case Constant.HTTP_TYPE.GROUPLISTMY:
			return parseGrouplistMyBean(response);
		case Constant.HTTP_TYPE.REIMBURSELIST:
			return parseReimburseListBean(response);
		case Constant.HTTP_TYPE.BUSINESSLIST:
			return parseBusinessListBean(response);
		case Constant.HTTP_TYPE.REIMBURSECATELIST:
			return parseReimburseCateListBean(response);
		case Constant.HTTP_TYPE.REIMBURSETYPELIST:
			return parseReimburseTypeListBean(response);
		case Constant.HTTP_TYPE.KINDLARGELIST:
			return parseKindLargeListBean(response);
		case Constant.HTTP_TYPE.KINDSMALLLIST:
			return parseKindSmallListBean(response);
		case Constant.HTTP_TYPE.REIMSTANDLIST:
			return parseReimStandList(response);
		case Constant.HTTP_TYPE.DAILYSCORELIST:
			return parseDailyScoreList(response);
		case Constant.HTTP_TYPE.RANKINGDETAIL:
			return parseRankingDetail(response);
		case Constant.HTTP_TYPE.RANKINGLIST:
			// The ranking list request is handled by parseRankWorkTime and stored as a
			// RankListBean.
			return parseRankWorkTime(response);
		case Constant.HTTP_TYPE.CARINSURANCEDETAIL:
			return parseCarInsuranceDetail(response);
		case Constant.HTTP_TYPE.CARMAINTAINDETAIL:
			return parseCarMaintainDetail(response);
		case Constant.HTTP_TYPE.CARINSURANCELIST:
			return parseCarInsuranceList(response);
		case Constant.HTTP_TYPE.CARANNUALLIST:
			return parseCarAnnualList(response);
		case Constant.HTTP_TYPE.RANKINGLISTTYPE:
			return parseRankListType(response);
		case Constant.HTTP_TYPE.DAILYSCOREBADGE:
			return parseDailyScoreBadge(response);
		case Constant.HTTP_TYPE.APPLYTYPELIST:
			return parseApplyTypeList(response);
		case Constant.HTTP_TYPE.APPLYLIST:
			return parseApplyList(response);
		case Constant.HTTP_TYPE.APPLYDETAIL:
			return parseApplyDetail(response);
		case Constant.HTTP_TYPE.SCORESTANDARD:
			return parseScoreStandard(response);
		case Constant.HTTP_TYPE.REIMBURSECATE:
			return parseReimburseCate(response);
		case Constant.HTTP_TYPE.REIMBURSETYPE:
			return parseReimburseType(response);
		case Constant.HTTP_TYPE.LISTADOPTORUP:
			return parseListAdoptorUp(response);
		case Constant.HTTP_TYPE.DATATYPELIST:
			return parseDataTypeList(response);
		case Constant.HTTP_TYPE.BUBBLE:
			return parseBubble(response);
		// An access value with no case returns false without logging, reading the response or
		// changing DataHandle; a new request type needs its own case above.
		default:
			break;
		}
		return false;
	}

	/**
	 * 普通处理
	 * 
	 * @param response
	 * @return
	 */
	private static boolean parse(String response) {
		LogUtil.log("=parse=" + response);
		try {
			// Text that is not a JSON object makes this constructor throw; the catch then returns
			// false and DataHandle keeps its previous code and message.
			JSONObject result = new JSONObject(response);
			// optString returns an empty string for a missing key, so {"message":"ok"} stores code
			// "" and message "ok" and still returns true.
			String code = result.optString("code");
			DataHandle.getIns().setCode(code);
			String msg = result.optString("message");
			DataHandle.getIns().setMsg(msg);
			LogUtil.log("=msg="+DataHandle.getIns().getMsg());
			// True here only means both fields were stored, whatever their values; callers decide
			// success by reading the code back from DataHandle.
			return true;
		} catch (Exception e) {
			LogUtil.log("=parse=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * 解析登录
	 * 
	 * @param response
	 * @return
	 */
	private static boolean parseLogin(String response) {
		LogUtil.log("=parseLogin=" + response);
		try {
			// A malformed body throws and is caught below, giving false; an empty body makes Gson
			// return a null bean, which is not treated as an error.
			LoginBean bean = gson.fromJson(response, LoginBean.class);
			// The bean is passed to DataHandle and to UserInfoKeeper before the null check, so
			// even a null result is handed to both setters and the method returns true.
			DataHandle.getIns().setLoginBean(bean);
			UserInfoKeeper.setCurrentUser(bean);
			// The null case is only logged; the method still reports success.
			if (bean == null) {
				LogUtil.i("=parseLogin=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parse=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles UPLOADIMG by mapping the body to UploadFileBean and storing it through
	 * setUploadFileBean; like the other Gson helpers, it returns false only when Gson throws.
	 */
	private static boolean parseUploadImage(String response) {
		LogUtil.log("=parseUploadImage=" + response);
		try {
			UploadFileBean bean = gson.fromJson(response, UploadFileBean.class);
			DataHandle.getIns().setUploadFileBean(bean);
			if (bean == null) {
				LogUtil.i("=parseUploadImage=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseUploadImage=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * 个人信息
	 * 
	 * @param response
	 * @return
	 */
	private static boolean parseUserInfo(String response) {
		LogUtil.log("=parseUserInfo=" + response);
		try {
			// The bean is stored in DataHandle before the local profile copy, so it stays there
			// even if the copy below throws.
			UserInfoBean bean = gson.fromJson(response, UserInfoBean.class);
			DataHandle.getIns().setUserInfoBean(bean);
			if (bean != null) {
				if (bean.getData() != null) {
					// The four profile fields are copied only when photoAbs is present. For
					// example, a response with a new name but a null photoAbs updates DataHandle
					// yet leaves the user held by UserInfoKeeper unchanged. If getCurrentUser or
					// its getData returns null, the call throws, the catch returns false, and
					// DataHandle already holds the new bean.
					if (bean.getData().getPhotoAbs() != null) {
						// 更新本地数据
						UserInfoKeeper.getCurrentUser().getData()
								.setName(bean.getData().getName());
						UserInfoKeeper.getCurrentUser().getData()
								.setMobile(bean.getData().getMobile());
						UserInfoKeeper.getCurrentUser().getData()
								.setPhotoAbs(bean.getData().getPhotoAbs());
						UserInfoKeeper.getCurrentUser().getData()
								.setPhotoRel(bean.getData().getPhotoRel());
					}
				}
			}
			// Logged only; a null bean from an empty body still returns true.
			if (bean == null) {
				LogUtil.i("=parseUserInfo=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseUserInfo=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CATEGORYHUGE, storing a CategoryHugeBean through setCategoryHugeBean; a null bean
	 * from an empty body is stored as well.
	 */
	private static boolean parseCateHugeList(String response) {
		LogUtil.log("=parseCateHugeList=" + response);
		try {
			CategoryHugeBean bean = gson.fromJson(response,
					CategoryHugeBean.class);
			DataHandle.getIns().setCategoryHugeBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCateHugeList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCateHugeList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LINKMANLIST by storing a ContactsListBean, replacing the previous contacts list in
	 * DataHandle even when the new bean is null.
	 */
	private static boolean parseLinkManList(String response) {
		LogUtil.log("=parseLinkManList=" + response);
		try {
			ContactsListBean bean = gson.fromJson(response,
					ContactsListBean.class);
			DataHandle.getIns().setContactsListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseLinkManList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLinkManList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles COMPANYLIST, mapping the body to CompanyListBean and storing it through
	 * setCompanyListBean.
	 */
	private static boolean parseCompanyList(String response) {
		LogUtil.log("=parseCompanyList=" + response);
		try {
			CompanyListBean bean = gson
					.fromJson(response, CompanyListBean.class);
			DataHandle.getIns().setCompanyListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCompanyList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCompanyList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DEPARTMENTLIST, mapping the body to DepartmentListBean and storing it through
	 * setDepartmentListBean.
	 */
	private static boolean parseDepartmentList(String response) {
		LogUtil.log("=parseDepartmentList=" + response);
		try {
			DepartmentListBean bean = gson.fromJson(response,
					DepartmentListBean.class);
			DataHandle.getIns().setDepartmentListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDepartmentList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDepartmentList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles JOBLIST, mapping the body to JobListBean and storing it through setJobListBean.
	 */
	private static boolean parseJobList(String response) {
		LogUtil.log("=parseJobList=" + response);
		try {
			JobListBean bean = gson.fromJson(response, JobListBean.class);
			DataHandle.getIns().setJobListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseJobList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseJobList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LINKMANDETAIL, storing one LinkmanDetailBean; each detail response replaces the
	 * previous one, so the slot holds only the last contact read.
	 */
	private static boolean parseLinkmanDetail(String response) {
		LogUtil.log("=parseLinkmanDetail=" + response);
		try {
			LinkmanDetailBean bean = gson.fromJson(response,
					LinkmanDetailBean.class);
			DataHandle.getIns().setLinkmanDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseLinkmanDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLinkmanDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Serves both daily list request types; the bean stored here is whichever of those responses
	 * arrived last.
	 */
	private static boolean parseDailyList(String response) {
		LogUtil.log("=parseDailyList=" + response);
		try {
			DailyListBean bean = gson.fromJson(response, DailyListBean.class);
			DataHandle.getIns().setDailyListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDailyList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDailyList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LEAVETYPELIST; the result is kept as a TimelistTypeBean through setTimelistTypeBean.
	 */
	private static boolean parseLeaveTypeList(String response) {
		LogUtil.log("=parseLeaveTypeList=" + response);
		try {
			TimelistTypeBean bean = gson.fromJson(response,
					TimelistTypeBean.class);
			DataHandle.getIns().setTimelistTypeBean(bean);
			if (bean == null) {
				LogUtil.i("=parseLeaveTypeList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLeaveTypeList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LEAVELIST; the result is kept as a TimeListByBean through setTimeListByBean.
	 */
	private static boolean parseLeaveList(String response) {
		LogUtil.log("=parseLeaveList=" + response);
		try {
			TimeListByBean bean = gson.fromJson(response, TimeListByBean.class);
			DataHandle.getIns().setTimeListByBean(bean);
			if (bean == null) {
				LogUtil.i("=parseLeaveList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLeaveList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LEAVEDETAIL, mapping the body to LeaveDetailBean and storing it through
	 * setLeaveDetailBean.
	 */
	private static boolean parseLeaveDetail(String response) {
		LogUtil.log("=parseLeaveDetail=" + response);
		try {
			LeaveDetailBean bean = gson.fromJson(response,
					LeaveDetailBean.class);
			DataHandle.getIns().setLeaveDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseLeaveDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLeaveDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles USERLIST as a ColleagueListBean. Unlike most helpers here, it does not log the raw
	 * response on entry; it logs only on a null bean or an exception.
	 */
	private static boolean parseUserList(String response) {
		try {
			ColleagueListBean bean = gson.fromJson(response,
					ColleagueListBean.class);
			DataHandle.getIns().setColleagueListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseUserList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseUserList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DAILYCREATY by storing a DailyCreateResultBean. It also skips the entry log of the
	 * raw response and logs only on a null bean or an exception.
	 */
	private static boolean parseDailyCreateResult(String response) {
		try {
			DailyCreateResultBean bean = gson.fromJson(response,
					DailyCreateResultBean.class);
			DataHandle.getIns().setDailyCreateResultBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDailyCreateResult=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDailyCreateResult=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles TIMEWALLLIST, mapping the body to TimeWallListBean and storing it through
	 * setTimeWallListBean.
	 */
	private static boolean parseTimeWallList(String response) {
		LogUtil.log("=parseTimeWallList=" + response);
		try {
			TimeWallListBean bean = gson.fromJson(response,
					TimeWallListBean.class);
			DataHandle.getIns().setTimeWallListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseTimeWallList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseTimeWallList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DATALIST, mapping the body to DataListBean and storing it through setDataListBean.
	 */
	private static boolean parseDataList(String response) {
		LogUtil.log("=parseDataList=" + response);
		try {
			DataListBean bean = gson.fromJson(response, DataListBean.class);
			DataHandle.getIns().setDataListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDataList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDataList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles NOTICELIST, mapping the body to NoticeListBean and storing it through
	 * setNoticeListBean.
	 */
	private static boolean parseNoticeList(String response) {
		LogUtil.log("=parseNoticeList=" + response);
		try {
			NoticeListBean bean = gson.fromJson(response, NoticeListBean.class);
			DataHandle.getIns().setNoticeListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseNoticeList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseNoticeList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARLIST, mapping the body to CarListBean and storing it through setCarListBean.
	 */
	private static boolean parseCarList(String response) {
		LogUtil.log("=parseCarList=" + response);
		try {
			CarListBean bean = gson.fromJson(response, CarListBean.class);
			DataHandle.getIns().setCarListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CATEGORYSMALL as a CategorySmallBean; every log line in this method uses the
	 * =parseCarList= tag, so trace this request under that tag.
	 */
	private static boolean parseCateGorySmallList(String response) {
		LogUtil.log("=parseCarList=" + response);
		try {
			CategorySmallBean bean = gson.fromJson(response,
					CategorySmallBean.class);
			DataHandle.getIns().setCategorySmallBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LOCATIONLIST, mapping the body to LocationListBean and storing it through
	 * setLocationListBean.
	 */
	private static boolean parseLocationList(String response) {
		LogUtil.log("=parseLocationList=" + response);
		try {
			LocationListBean bean = gson.fromJson(response,
					LocationListBean.class);
			DataHandle.getIns().setLocationListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseLocationList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLocationList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles USERDETAIL; note that the DataHandle setter is spelled setUserdetailBean.
	 */
	private static boolean parseUserDetail(String response) {
		LogUtil.log("=parseUserDetail=" + response);
		try {
			UserDetailBean bean = gson.fromJson(response, UserDetailBean.class);
			DataHandle.getIns().setUserdetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseUserDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseUserDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Reads the nested data object of a location-create response with org.json; its entry log uses
	 * the =parseUserDetail= tag.
	 */
	private static boolean parseLocationCreate(String response) {
		LogUtil.log("=parseUserDetail=" + response);
		try {
			JSONObject result = new JSONObject(response);
			// optJSONObject returns null when data is missing or not an object; the optString call
			// after it then throws, and the catch returns false.
			JSONObject data = result.optJSONObject("data");
			String locationId = data.optString("id");
			String locationTime = data.optString("createTime");
			// Both values are read before either setter runs, so a failed parse leaves the stored
			// id and time from the previous call intact. For example,
			// {"data":{"id":"7","createTime":"t"}} stores id "7" and time "t", while a missing id
			// key stores "".
			DataHandle.getIns().setLocationId(locationId);
			DataHandle.getIns().setLocationTime(locationTime);
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseLocationCreate=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARDETAIL, mapping the body to CarDetailBean and storing it through
	 * setCarDetailBean.
	 */
	private static boolean parseCarDetail(String response) {
		LogUtil.log("=parseCarDetail=" + response);
		try {
			CarDetailBean bean = gson.fromJson(response, CarDetailBean.class);
			DataHandle.getIns().setCarDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARUSELIST, mapping the body to CarUseListBean and storing it through
	 * setCarUseListBean.
	 */
	private static boolean parseCarUseList(String response) {
		LogUtil.log("=parseCarUseList=" + response);
		try {
			CarUseListBean bean = gson.fromJson(response, CarUseListBean.class);
			DataHandle.getIns().setCarUseListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarUseList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarUseList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARBESPEAKLIST, mapping the body to CarBespeakListBean and storing it through
	 * setCarBespeakListBean.
	 */
	private static boolean parseCarBespeakList(String response) {
		LogUtil.log("=parseCarBespeakList=" + response);
		try {
			CarBespeakListBean bean = gson.fromJson(response,
					CarBespeakListBean.class);
			DataHandle.getIns().setCarBespeakListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarBespeakList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarBespeakList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARWASHLIST as a CarWashListBean; the entry log is tagged =parseCarUsedList=, while
	 * the null and error logs use this method's own name.
	 */
	private static boolean parseCarWashList(String response) {
		LogUtil.log("=parseCarUsedList=" + response);
		try {
			CarWashListBean bean = gson.fromJson(response, CarWashListBean.class);
			DataHandle.getIns().setCarWashListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarWashList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarWashList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARMAINTAINLIST, mapping the body to CarMaintainListBean and storing it through
	 * setCarMaintainListBean.
	 */
	private static boolean parseCarMaintainList(String response) {
		LogUtil.log("=parseCarMaintainList=" + response);
		try {
			CarMaintainListBean bean = gson.fromJson(response,
					CarMaintainListBean.class);
			DataHandle.getIns().setCarMaintainListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarMaintainList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarMaintainList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARACCIDENTLIST, storing an AccidentListBean; its entry log shares the
	 * =parseCarMaintainList= tag with the maintain list parser.
	 */
	private static boolean parseCarAccidentList(String response) {
		LogUtil.log("=parseCarMaintainList=" + response);
		try {
			AccidentListBean bean = gson.fromJson(response,
					AccidentListBean.class);
			DataHandle.getIns().setAccidentListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarAccidentList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarAccidentList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DAILYDETAIL, mapping the body to DailyDetailBean and storing it through
	 * setDailyDetailBean.
	 */
	private static boolean parseDailyDetail(String response) {
		LogUtil.log("=parseDailyDetail=" + response);
		try {
			DailyDetailBean bean = gson.fromJson(response, DailyDetailBean.class);
			DataHandle.getIns().setDailyDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDailyDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDailyDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles ZANLIST, mapping the body to ZanListBean and storing it through setZanListBean.
	 */
	private static boolean parseZanList(String response) {
		LogUtil.log("=parseZanList=" + response);
		try {
			ZanListBean bean = gson.fromJson(response, ZanListBean.class);
			DataHandle.getIns().setZanListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseZanList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseZanList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles COMMENTLIST, mapping the body to CommentListBean and storing it through
	 * setCommentListBean.
	 */
	private static boolean parseCommentList(String response) {
		LogUtil.log("=parseCommentList=" + response);
		try {
			CommentListBean bean = gson
					.fromJson(response, CommentListBean.class);
			DataHandle.getIns().setCommentListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCommentList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCommentList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles COMMENTSUPPORT; the result is kept as a SupportCommResultBean, separate from the
	 * code and message pair that the plain COMMENT action writes.
	 */
	private static boolean parseSupportComment(String response) {
		LogUtil.log("=parseSupportComment=" + response);
		try {
			SupportCommResultBean bean = gson.fromJson(response,
					SupportCommResultBean.class);
			DataHandle.getIns().setSupportCommResultBean(bean);
			if (bean == null) {
				LogUtil.i("=parseSupportComment=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseSupportComment=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles GROUPLISTMY, mapping the body to GroupListMyBean and storing it through
	 * setGroupListMyBean.
	 */
	private static boolean parseGrouplistMyBean(String response) {
		LogUtil.log("=parseGrouplistMyBean=" + response);
		try {
			GroupListMyBean bean = gson.fromJson(response,
					GroupListMyBean.class);
			DataHandle.getIns().setGroupListMyBean(bean);
			if (bean == null) {
				LogUtil.i("=parseGrouplistMyBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseGrouplistMyBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles REIMBURSELIST, mapping the body to ReimburseListBean and storing it through
	 * setReimburseListBean.
	 */
	private static boolean parseReimburseListBean(String response) {
		LogUtil.log("=parseReimburseListBean=" + response);
		try {
			ReimburseListBean bean = gson.fromJson(response,
					ReimburseListBean.class);
			DataHandle.getIns().setReimburseListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseReimburseListBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseReimburseListBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles BUSINESSLIST, mapping the body to BusinessListBean and storing it through
	 * setBusinessListBean.
	 */
	private static boolean parseBusinessListBean(String response) {
		LogUtil.log("=parseBusinessListBean=" + response);
		try {
			BusinessListBean bean = gson.fromJson(response,
					BusinessListBean.class);
			DataHandle.getIns().setBusinessListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseBusinessListBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseBusinessListBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles REIMBURSECATELIST, storing a ReimburseCateListBean; this slot is separate from the
	 * single ReimburseCateBean filled for REIMBURSECATE.
	 */
	private static boolean parseReimburseCateListBean(String response) {
		LogUtil.log("=parseReimburseCateListBean=" + response);
		try {
			ReimburseCateListBean bean = gson.fromJson(response,
					ReimburseCateListBean.class);
			DataHandle.getIns().setReimburseCateListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseReimburseCateListBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseReimburseCateListBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles REIMBURSETYPELIST; both the bean class and the setter spell it
	 * ReimbursetypeListBean, with a lowercase t.
	 */
	private static boolean parseReimburseTypeListBean(String response) {
		LogUtil.log("=parseReimburseTypeListBean=" + response);
		try {
			ReimbursetypeListBean bean = gson.fromJson(response,
					ReimbursetypeListBean.class);
			DataHandle.getIns().setReimbursetypeListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseReimburseTypeListBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseReimburseTypeListBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles KINDLARGELIST, mapping the body to KindLargeListBean and storing it through
	 * setKindLargeListBean.
	 */
	private static boolean parseKindLargeListBean(String response) {
		LogUtil.log("=parseKindLargeListBean=" + response);
		try {
			KindLargeListBean bean = gson.fromJson(response,
					KindLargeListBean.class);
			DataHandle.getIns().setKindLargeListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseKindLargeListBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseKindLargeListBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles KINDSMALLLIST, mapping the body to KindSmallListBean and storing it through
	 * setKindSmallListBean.
	 */
	private static boolean parseKindSmallListBean(String response) {
		LogUtil.log("=parseKindSmallListBean=" + response);
		try {
			KindSmallListBean bean = gson.fromJson(response,
					KindSmallListBean.class);
			DataHandle.getIns().setKindSmallListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseKindSmallListBean=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseKindSmallListBean=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles REIMSTANDLIST, storing the result as a ReimStandardListBean through
	 * setReimStandardListBean.
	 */
	private static boolean parseReimStandList(String response) {
		LogUtil.log("=parseReimStandList=" + response);
		try {
			ReimStandardListBean bean = gson.fromJson(response,
					ReimStandardListBean.class);
			DataHandle.getIns().setReimStandardListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseReimStandList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseReimStandList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DAILYSCORELIST, mapping the body to DailyScoreListBean and storing it through
	 * setDailyScoreListBean.
	 */
	private static boolean parseDailyScoreList(String response) {
		LogUtil.log("=parseDailyScoreList=" + response);
		try {
			DailyScoreListBean bean = gson.fromJson(response,
					DailyScoreListBean.class);
			DataHandle.getIns().setDailyScoreListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDailyScoreList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDailyScoreList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles RANKINGDETAIL as a RankingDetailBean; its entry log uses the =parseDailyScoreList=
	 * tag, while the null and error logs use this method's own name.
	 */
	private static boolean parseRankingDetail(String response) {
		LogUtil.log("=parseDailyScoreList=" + response);
		try {
			RankingDetailBean bean = gson.fromJson(response,
					RankingDetailBean.class);
			DataHandle.getIns().setRankingDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseRankingDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseRankingDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles RANKINGLIST, storing a RankListBean; the kinds of ranking come separately from
	 * RANKINGLISTTYPE through parseRankListType.
	 */
	private static boolean parseRankWorkTime(String response) {
		LogUtil.log("=parseRankWorkTime=" + response);
		try {
			RankListBean bean = gson.fromJson(response, RankListBean.class);
			DataHandle.getIns().setRankListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseRankWorkTime=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseRankWorkTime=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARINSURANCEDETAIL, mapping the body to CarInsuranceDetailBean and storing it
	 * through setCarInsuranceDetailBean.
	 */
	private static boolean parseCarInsuranceDetail(String response) {
		LogUtil.log("=parseCarInsuranceDetail=" + response);
		try {
			CarInsuranceDetailBean bean = gson.fromJson(response,
					CarInsuranceDetailBean.class);
			DataHandle.getIns().setCarInsuranceDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarInsuranceDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarInsuranceDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARINSURANCELIST as a CarInsuranceListBean; parse errors are logged under the
	 * =parseCarInsuranceDetail= tag.
	 */
	private static boolean parseCarInsuranceList(String response) {
		LogUtil.log("=parseCarInsuranceList=" + response);
		try {
			CarInsuranceListBean bean = gson.fromJson(response,
					CarInsuranceListBean.class);
			DataHandle.getIns().setCarInsuranceListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarInsuranceList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarInsuranceDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARMAINTAINDETAIL, mapping the body to CarMaintainDetailBean and storing it through
	 * setCarMaintainDetailBean.
	 */
	private static boolean parseCarMaintainDetail(String response) {
		LogUtil.log("=parseCarMaintainDetail=" + response);
		try {
			CarMaintainDetailBean bean = gson.fromJson(response,
					CarMaintainDetailBean.class);
			DataHandle.getIns().setCarMaintainDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarMaintainDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarMaintainDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles CARANNUALLIST, mapping the body to CarAnnualListBean and storing it through
	 * setCarAnnualListBean.
	 */
	private static boolean parseCarAnnualList(String response) {
		LogUtil.log("=parseCarAnnualList=" + response);
		try {
			CarAnnualListBean bean = gson.fromJson(response,
					CarAnnualListBean.class);
			DataHandle.getIns().setCarAnnualListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseCarAnnualList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseCarAnnualList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles RANKINGLISTTYPE, mapping the body to RankListTypeBean and storing it through
	 * setRankListTypeBean.
	 */
	private static boolean parseRankListType(String response) {
		LogUtil.log("=parseRankListType=" + response);
		try {
			RankListTypeBean bean = gson.fromJson(response,
					RankListTypeBean.class);
			DataHandle.getIns().setRankListTypeBean(bean);
			if (bean == null) {
				LogUtil.i("=parseRankListType=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseRankListType=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DAILYSCOREBADGE, mapping the body to DailyScoreBadgeBean and storing it through
	 * setDailyScoreBadgeBean.
	 */
	private static boolean parseDailyScoreBadge(String response) {
		LogUtil.log("=parseDailyScoreBadge=" + response);
		try {
			DailyScoreBadgeBean bean = gson.fromJson(response,
					DailyScoreBadgeBean.class);
			DataHandle.getIns().setDailyScoreBadgeBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDailyScoreBadge=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDailyScoreBadge=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles APPLYTYPELIST, mapping the body to ApplyTypeListBean and storing it through
	 * setApplyTypeListBean.
	 */
	private static boolean parseApplyTypeList(String response) {
		LogUtil.log("=parseApplyTypeList=" + response);
		try {
			ApplyTypeListBean bean = gson.fromJson(response,
					ApplyTypeListBean.class);
			DataHandle.getIns().setApplyTypeListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseApplyTypeList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseApplyTypeList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles APPLYLIST; the create, update, drop and adopt actions for applies go through the
	 * code and message reader, not this bean.
	 */
	private static boolean parseApplyList(String response) {
		LogUtil.log("=parseApplyList=" + response);
		try {
			ApplyListBean bean = gson.fromJson(response, ApplyListBean.class);
			DataHandle.getIns().setApplyListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseApplyList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseApplyList=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles APPLYDETAIL, mapping the body to ApplyDetailBean and storing it through
	 * setApplyDetailBean.
	 */
	private static boolean parseApplyDetail(String response) {
		LogUtil.log("=parseApplyDetail=" + response);
		try {
			ApplyDetailBean bean = gson.fromJson(response,
					ApplyDetailBean.class);
			DataHandle.getIns().setApplyDetailBean(bean);
			if (bean == null) {
				LogUtil.i("=parseApplyDetail=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseApplyDetail=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles SCORESTANDARD, mapping the body to ScoreStandardBean and storing it through
	 * setScoreStandardBean.
	 */
	private static boolean parseScoreStandard(String response) {
		LogUtil.log("=parseScoreStandard=" + response);
		try {
			ScoreStandardBean bean = gson.fromJson(response,
					ScoreStandardBean.class);
			DataHandle.getIns().setScoreStandardBean(bean);
			if (bean == null) {
				LogUtil.i("=parseScoreStandard=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseScoreStandard=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles REIMBURSECATE, storing a single ReimburseCateBean, separate from the list stored for
	 * REIMBURSECATELIST.
	 */
	private static boolean parseReimburseCate(String response) {
		LogUtil.log("=parseReimburseCate=" + response);
		try {
			ReimburseCateBean bean = gson.fromJson(response,
					ReimburseCateBean.class);
			DataHandle.getIns().setReimburseCateBean(bean);
			if (bean == null) {
				LogUtil.i("=parseReimburseCate=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseReimburseCate=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles REIMBURSETYPE, storing a ReimburseTypeBean, separate from the ReimbursetypeListBean
	 * list slot.
	 */
	private static boolean parseReimburseType(String response) {
		LogUtil.log("=parseReimburseType=" + response);
		try {
			ReimburseTypeBean bean = gson.fromJson(response,
					ReimburseTypeBean.class);
			DataHandle.getIns().setReimburseTypeBean(bean);
			if (bean == null) {
				LogUtil.i("=parseReimburseType=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseReimburseType=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles LISTADOPTORUP, mapping the body to ListAdoptorUpBean and storing it through
	 * setListAdoptorUpBean.
	 */
	private static boolean parseListAdoptorUp(String response) {
		LogUtil.log("=parseListAdoptorUp=" + response);
		try {
			ListAdoptorUpBean bean = gson.fromJson(response,
					ListAdoptorUpBean.class);
			DataHandle.getIns().setListAdoptorUpBean(bean);
			if (bean == null) {
				LogUtil.i("=parseListAdoptorUp=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseListAdoptorUp=e=" + e.getMessage());
		}
		return false;
	}

	/**
	 * Handles DATATYPELIST, mapping the body to DataTypeListBean and storing it through
	 * setDataTypeListBean.
	 */
	private static boolean parseDataTypeList(String response) {
		LogUtil.log("=parseDataTypeList=" + response);
		try {
			DataTypeListBean bean = gson.fromJson(response, DataTypeListBean.class);
			DataHandle.getIns().setDataTypeListBean(bean);
			if (bean == null) {
				LogUtil.i("=parseDataTypeList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDataTypeList=e=" + e.getMessage());
		}
		return false;
	}
	/**
	 * Handles BUBBLE by mapping the body to a Bubble and storing it through setBubble; all of its
	 * log lines carry the =parseDataTypeList= tag, so trace this request under that tag.
	 */
	private static boolean parseBubble(String response) {
		LogUtil.log("=parseDataTypeList=" + response);
		try {
			Bubble bean = gson.fromJson(response, Bubble.class);
			DataHandle.getIns().setBubble(bean);
			if (bean == null) {
				LogUtil.i("=parseDataTypeList=bean==null====");
			}
			return true;
		} catch (Exception e) {
			LogUtil.log("=parseDataTypeList=e=" + e.getMessage());
		}
		return false;
	}
}
