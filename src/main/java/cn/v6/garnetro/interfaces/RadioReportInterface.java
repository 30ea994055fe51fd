/*
 * View and presenter contract for reporting a user. The presenter loads report types and uploads a
 * report with target uid, tag and reason; the view gets the types, upload success or errors.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.ReportTypeBean;

public interface RadioReportInterface {
    interface IRadioPeportView{
        void handErrorInfo(String code,String msg);
        void loadReportTypeOk(ReportTypeBean bean);

        void uploadReportSucess(String msg);

        void error(int errorCode);
    }

    interface IRadioReportPresenter{
        void loadReprerType();
        void uploadReport(String targetUid,String tag,String reason);
    }
}
