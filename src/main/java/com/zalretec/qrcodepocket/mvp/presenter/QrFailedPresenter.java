/*
 * Turns the edit screen's requests into signed server calls: each public method picks a parameter
 * builder on the model and an endpoint, then hands both to request together with what to tell the
 * view. The expiry days and live-code id are kept in the model, so setEndTime and setQrcodeId must
 * be called before an update* call for it to carry them. request fetches the server date first and
 * starts the real request from that reply, so the two always run in that order. The second request
 * never starts without a date.
 */
package com.zalretec.qrcodepocket.mvp.presenter;

import android.util.Log;

import com.zalretec.qrcodepocket.base.BaseEntity;
import com.zalretec.qrcodepocket.base.BasePresenter;
import com.zalretec.qrcodepocket.bean.QrResponse;
import com.zalretec.qrcodepocket.http.APIFunction;
import com.zalretec.qrcodepocket.http.ResponseDate;
import com.zalretec.qrcodepocket.http.RxService;
import com.zalretec.qrcodepocket.mvp.contract.QrFailedContract;
import com.zalretec.qrcodepocket.mvp.model.QrFailedModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Updates and type changes of a live code. As in SplashPresenter, each call first fetches the
 * server date, then sends the request signed with it. update* answers onFailedNext(url, qrcodeId),
 * change*Type answers onChangeTypeNext(url, qrcodeType, qrcodeId); an error from either request, a
 * nonzero code from either, or a reply without data hides the dialog.
 */
public class QrFailedPresenter extends BasePresenter<QrFailedContract.View> implements QrFailedContract.Presenter {

    /**
     * Keeps the expiry days and live-code id between calls and builds each request's parameters
     * from them and the arguments.
     */
    private QrFailedModel model;

    public QrFailedPresenter(QrFailedContract.View view) {
        super();
        // The view is attached before any request can run, so the getView() calls in the callbacks
        // can reach it.
        attachView(view);
        model = new QrFailedModel();
    }

    /**
     * Days until the code expires, 0 for permanent. Applies to every later request.
     */
    public void setEndTime(int endTime) {
        // Only stored here, not sent; QrFailedActivity sets it just before each update, together
        // with the id.
        model.setEndTime(endTime);
    }

    /**
     * The live code that the update* calls change.
     */
    public void setQrcodeId(String qrcodeId) {
        model.setQrcodeId(qrcodeId);
    }

    @Override
    public void changeTextType(final String text, final String qrcodeType, final String qrcodeId) {
        // The url comes from the reply, but the type and id passed to the view are the caller's
        // own arguments, not the reply's qrcodeId.
        request(timeStamp -> api().reportText(model.getChangeTextParam(qrcodeType, qrcodeId, text, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateTextCode(final String text) {
        // Here the view gets the reply's qrcodeId, which QrFailedActivity stores as the record's
        // id.
        request(timeStamp -> api().reportText(model.getTextParam(text, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    @Override
    public void changeImgUrlType(final String imgUrl, final String qrcodeType, final String qrcodeId) {
        // Picture codes go through the url endpoint, with the picture's url as their content.
        request(timeStamp -> api().reportUrlData(model.getChangeImgUrlParam(qrcodeType, qrcodeId, imgUrl, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateImgUrlCode(final String imgUrl) {
        // Same endpoint as updateUrlCode, but built by getImgUrlParam.
        request(timeStamp -> api().reportUrlData(model.getImgUrlParam(imgUrl, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    @Override
    public void changeUrlType(final String url, final String qrcodeType, final String qrcodeId) {
        request(timeStamp -> api().reportUrlData(model.getChangeUrlParam(qrcodeType, qrcodeId, url, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateUrlCode(final String url) {
        // Goes to reportUrlData with the parameters from getReportUrlParam.
        request(timeStamp -> api().reportUrlData(model.getReportUrlParam(url, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    @Override
    public void changeWifiType(final String wifiName, final String wifiPwd, final String qrcodeType, final String qrcodeId) {
        request(timeStamp -> api().reportWifi(model.getChangeWifiParam(qrcodeType, qrcodeId, wifiName, wifiPwd, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateWifiCode(final String wifiName, final String wifiPwd) {
        // The password is sent as given, and may be empty; QrFailedActivity only requires a name.
        request(timeStamp -> api().reportWifi(model.getWifiParam(wifiName, wifiPwd, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    /**
     * The card fields come in the model's order: name, phone, address, company, position, remark.
     */
    @Override
    public void changeCardType(final String name, final String phone, final String address,
                               final String company, final String position, final String remark,
                               final String qrcodeType, final String qrcodeId) {
        request(timeStamp -> api().reportCard(model.getChangeCardParam(qrcodeType, qrcodeId, name, phone, address,
                company, position, remark, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateCardCode(final String name, final String phone, final String address,
                               final String company, final String position, final String remark) {
        // The argument order must match getCardParam's, or fields land in the wrong slots.
        request(timeStamp -> api().reportCard(model.getCardParam(name, phone, address, company, position,
                remark, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    @Override
    public void changeSmgType(final String phone, final String msg, final String qrcodeType, final String qrcodeId) {
        request(timeStamp -> api().reportSms(model.getChangeSmgParam(qrcodeType, qrcodeId, phone, msg, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateMsg(final String phone, final String msg) {
        // SMS codes use reportSms; plain phone codes use callPhoneOrSms below.
        request(timeStamp -> api().reportSms(model.getMsgParam(phone, msg, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    @Override
    public void changePhoneType(final String phone, final String qrcodeType, final String qrcodeId) {
        request(timeStamp -> api().callPhoneOrSms(model.getChangePhoneParam(qrcodeType, qrcodeId, phone, timeStamp)),
                data -> getView().onChangeTypeNext(data.getUrl(), qrcodeType, qrcodeId));
    }

    @Override
    public void updateCallPhone(final String phone) {
        request(timeStamp -> api().callPhoneOrSms(model.getCallPhoneParam(phone, timeStamp)),
                data -> getView().onFailedNext(data.getUrl(), data.getQrcodeId()));
    }

    /**
     * request calls this twice, once for the date and once inside the SignedCall, so each gets its
     * own proxy.
     */
    private APIFunction api() {
        return RxService.createApi(APIFunction.class);
    }

    /**
     * Builds the signed request for the server's timeStamp.
     */
    private interface SignedCall {
        /**
         * Called only once the date reply has code 0. It gets the server time in milliseconds as a
         * decimal string.
         */
        Observable<BaseEntity<QrResponse>> create(String timeStamp);
    }

    /**
     * Hands the reply's data to the view, which is known to be attached.
     */
    private interface Reply {
        /**
         * Runs only for errorCode 0 with non-null data, after getView() was checked.
         */
        void onNext(QrResponse data);
    }

    private void request(final SignedCall call, final Reply reply) {
        // The date fetch is subscribed on an io thread, and the signed request is built from its
        // onNext. The signed request then goes through setThread().
        api().getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        // Logs only the reply's msg, not the server time.
                        Log.e("1903", "date: " + responseDate.getMsg());
                        // A nonzero code ends the chain here: no update is sent and the dialog is
                        // hidden.
                        if (responseDate.getCode() == 0) {
                            // Example: data 1700000000000 becomes the timeStamp "1700000000000",
                            // which the model signs into the parameters.
                            call.create(responseDate.getData() + "")
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            // Success needs both errorCode 0 and data; either
                                            // missing only hides the dialog, so the screen stays
                                            // as it was.
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    // A view that is no longer attached gets no call, so
                                                    // a reply arriving after the screen closed is
                                                    // dropped.
                                                    if (getView() != null) {
                                                        reply.onNext(entity.getData());
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().hideDialog();
                                                    }
                                                }
                                            } else {
                                                if (getView() != null) {
                                                    getView().hideDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Only onFailedNext leads to finish, so after a failed
                                            // update the activity stays open with its edits. The
                                            // user can then save again.
                                            if (getView() != null) {
                                                getView().hideDialog();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {}
                                    });
                        } else {
                            if (getView() != null) {
                                getView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed date fetch also hides the dialog; the update itself is never
                        // sent.
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
