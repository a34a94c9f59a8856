/*
 * Turns each QR-code request from the view into a chain of a server date call and a report call
 * whose parameters SplashModel builds and signs with that date. One SplashModel is created in the
 * constructor and shared by every request, so the endTime given through setEndTime applies to each
 * later call. The seven request methods differ only in the model builder, the endpoint and the
 * arguments they pass on. Their callbacks talk to the view through onCreateNext or hideDialog
 * alone, and getView() is checked before each use because the responses arrive asynchronously.
 */
package com.zalretec.qrcodepocket.mvp.presenter;

import android.util.Log;

import com.zalretec.qrcodepocket.base.BaseEntity;
import com.zalretec.qrcodepocket.base.BasePresenter;
import com.zalretec.qrcodepocket.bean.QrResponse;
import com.zalretec.qrcodepocket.http.APIFunction;
import com.zalretec.qrcodepocket.http.ResponseDate;
import com.zalretec.qrcodepocket.http.RxService;
import com.zalretec.qrcodepocket.mvp.contract.SplashContract;
import com.zalretec.qrcodepocket.mvp.model.SplashModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Each public call runs two requests in sequence. It first fetches the server date, then sends a
 * signed report built from it, so the signed timeStamp comes from the server rather than the
 * device clock. On success the view receives the returned url and qrcodeId through onCreateNext,
 * whatever the code type. An error from either request, a nonzero date code, or a report with a
 * nonzero errorCode or without data hides the dialog.
 */
public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    /**
     * Created once per presenter and reused by every request, so the endTime stored in it is
     * shared across all of them.
     */
    private SplashModel model;

    /**
     * Attaches the view through BasePresenter so that getView() can return it in the later
     * callbacks, then creates the model the request methods read.
     */
    public SplashPresenter(SplashContract.View view) {
        super();
        attachView(view);
        model = new SplashModel();
    }

    /**
     * Forwards to the model. The value is read when the date response arrives and the parameters
     * are built, not when a request method is called, so a change made in between still applies to
     * that request.
     */
    public void setEndTime(int endTime) {
        model.setEndTime(endTime);
    }

    /**
     * Phone-number code: the date request is followed by callPhoneOrSms, with parameters from
     * getCallPhoneParam.
     */
    @Override
    public void callPhone(final String phone) {
        // An API instance is created from RxService for each request. This outer chain sets only
        // subscribeOn, with no observeOn, so it does not move its own callbacks to another thread.
        RxService
                .createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    // The Disposable is not kept, so nothing in this presenter cancels the request
                    // once it has started.
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        // Logs the date response's message at error level before its code is
                        // checked, so the line appears for failed date responses too.
                        Log.e("1903", "date: " + responseDate.getMsg());
                        // Only code 0 proceeds. Any other code hides the dialog without a second
                        // request being sent.
                        if (responseDate.getCode() == 0) {
                            // responseDate.getData() is turned into a string with + "" and becomes
                            // the signed timeStamp. The report call starts from inside this
                            // callback, so the two requests never overlap. Unlike the date chain,
                            // it goes through setThread() from BasePresenter.
                            RxService
                                    .createApi(APIFunction.class)
                                    .callPhoneOrSms(model.getCallPhoneParam(phone, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            // errorCode 0 with non-null data is the only path that
                                            // reaches onCreateNext.
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    // The view may be null by the time the report
                                                    // response arrives; the result is then dropped
                                                    // without further action.
                                                    if (getView() != null) {
                                                        // url and qrcodeId come from the QrResponse. The
                                                        // presenter does not call hideDialog on this path.
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().hideDialog();
                                                    }
                                                }
                                            } else {
                                                // A nonzero errorCode is handled the same way as
                                                // missing data: the dialog is closed and no result
                                                // is passed on.
                                                if (getView() != null) {
                                                    getView().hideDialog();
                                                }
                                            }
                                        }

                                        // Errors of the report call end here. The view only sees
                                        // the dialog closed, with no error detail passed on.
                                        @Override
                                        public void onError(Throwable e) {
                                            if (getView() != null) {
                                                getView().hideDialog();
                                            }
                                        }

                                        // Adds nothing, since each outcome has already been
                                        // reported from onNext or onError.
                                        @Override
                                        public void onComplete() {}
                                    });
                        } else {
                            // A nonzero date code ends the flow here, before any parameters are
                            // built.
                            if (getView() != null) {
                                getView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure of the date request itself, so the report request is never sent.
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    // Also empty. The report request, if any, was already started from onNext.
                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Text code: the same two-step flow, using getTextParam and the reportText endpoint.
     */
    @Override
    public void createTextCode(final String text) {
        // Same chain shape as callPhone. Only the builder, the endpoint and the captured arguments
        // in the inner call change.
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903", "date: " + responseDate.getMsg());
                        if (responseDate.getCode() == 0) {
                            // text is handed to getTextParam exactly as received, together with
                            // the server date string.
                            RxService
                                    .createApi(APIFunction.class)
                                    .reportText(model.getTextParam(text, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            // errorCode is checked before getData() is touched, so
                                            // a failing response with null data never reaches the
                                            // getUrl() call.
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    if (getView() != null) {
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().hideDialog();
                                                    }
                                                }
                                            } else {
                                                // Nonzero errorCode values are not told apart; each
                                                // of them closes the dialog.
                                                if (getView() != null) {
                                                    getView().hideDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The report error closes the dialog the same way as
                                            // in callPhone, with no message for the view.
                                            if (getView() != null) {
                                                getView().hideDialog();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {}
                                    });
                        } else {
                            // The date code is checked before getTextParam runs, so no sign is
                            // computed for a rejected date.
                            if (getView() != null) {
                                getView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * SMS code: getMsgParam builds the parameters and reportSms receives them. This endpoint
     * differs from callPhone's callPhoneOrSms.
     */
    @Override
    public void sendMsg(final String phone, final String msg) {
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903", "date: " + responseDate.getMsg());
                        if (responseDate.getCode() == 0) {
                            // Argument order matters: phone, then msg, then the server date string
                            // as the third argument.
                            RxService
                                    .createApi(APIFunction.class)
                                    .reportSms(model.getMsgParam(phone, msg, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    if (getView() != null) {
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().hideDialog();
                                                    }
                                                }
                                            } else {
                                                // Closes the dialog for any nonzero errorCode of the
                                                // SMS report.
                                                if (getView() != null) {
                                                    getView().hideDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A network or parsing failure of reportSms ends here,
                                            // with the dialog closed.
                                            if (getView() != null) {
                                                getView().hideDialog();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {}
                                    });
                        } else {
                            // Reached when the date call succeeded but returned a nonzero code; no
                            // SMS parameters are built.
                            if (getView() != null) {
                                getView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Web-address code: the raw address is passed on here, because getReportUrlParam does the
     * Base64 encoding itself.
     */
    @Override
    public void getUrlCode(final String url) {
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903", "date: " + responseDate.getMsg());
                        if (responseDate.getCode() == 0) {
                            // getImgUrlCode uses the same reportUrlData endpoint. The two requests
                            // differ in their method parameter: qrcodeUrl here and qrcodeImg
                            // there.
                            RxService
                                    .createApi(APIFunction.class)
                                    .reportUrlData(model.getReportUrlParam(url, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    if (getView() != null) {
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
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
                                            // Report failure for a web-address code; the view gets
                                            // only hideDialog.
                                            if (getView() != null) {
                                                getView().hideDialog();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {}
                                    });
                        } else {
                            // A nonzero date code stops the flow before the url is encoded.
                            if (getView() != null) {
                                getView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Wi-Fi code: name and password are passed in that order and are signed as wifiName and
     * wifiPassword.
     */
    @Override
    public void getWifiCode(final String wifiName, final String wifiPwd) {
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903", "date: " + responseDate.getMsg());
                        if (responseDate.getCode() == 0) {
                            // If endTime is nonzero, timeOut is computed from the device clock at
                            // this moment, while timeStamp comes from the server date just
                            // received.
                            RxService
                                    .createApi(APIFunction.class)
                                    .reportWifi(model.getWifiParam(wifiName, wifiPwd, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    if (getView() != null) {
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().hideDialog();
                                                    }
                                                }
                                            } else {
                                                // A nonzero errorCode from reportWifi closes the
                                                // dialog.
                                                if (getView() != null) {
                                                    getView().hideDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failure of reportWifi closes the dialog without
                                            // passing on the error.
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
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Contact-card code: the six fields map in order to name, telephone, address, company,
     * position and remark in getCardParam. Swapping two arguments would sign and send them under
     * each other's keys.
     */
    @Override
    public void getCardCode(final String cardName, final String cardPhone, final String cardAdr, final String cardCom, final String cardJob, final String cardRemark) {
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903", "date: " + responseDate.getMsg());
                        if (responseDate.getCode() == 0) {
                            // All six card fields are signed, so a null field puts the text "null"
                            // into the signed string while the map holds null.
                            RxService
                                    .createApi(APIFunction.class)
                                    .reportCard(model.getCardParam(cardName, cardPhone, cardAdr, cardCom, cardJob, cardRemark, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    // Card results go through the same onCreateNext as
                                                    // the other code types; the card fields themselves
                                                    // are not passed back to the view.
                                                    if (getView() != null) {
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().hideDialog();
                                                    }
                                                }
                                            } else {
                                                // A nonzero errorCode from reportCard closes the
                                                // dialog.
                                                if (getView() != null) {
                                                    getView().hideDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failure of reportCard ends the flow with the
                                            // dialog closed.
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
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Image code: imgUrl is passed on unencoded and posted to reportUrlData with method qrcodeImg.
     */
    @Override
    public void getImgUrlCode(final String imgUrl) {
        RxService.createApi(APIFunction.class)
                .getServiceDate()
                .subscribeOn(Schedulers.io())
                //指定subscribe()发生在IO线程
                .subscribe(new Observer<ResponseDate>() {
                    @Override
                    public void onSubscribe(Disposable d) {}

                    @Override
                    public void onNext(ResponseDate responseDate) {
                        Log.e("1903", "date: " + responseDate.getMsg());
                        if (responseDate.getCode() == 0) {
                            // Same endpoint as getUrlCode but a different builder, so the image
                            // address arrives unencoded where the web address arrives in Base64.
                            RxService
                                    .createApi(APIFunction.class)
                                    .reportUrlData(model.getImgUrlParam(imgUrl, responseDate.getData() + ""))
                                    .compose(setThread())
                                    .subscribe(new Observer<BaseEntity<QrResponse>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {}

                                        @Override
                                        public void onNext(BaseEntity<QrResponse> entity) {
                                            if (entity.getErrorCode() == 0) {
                                                if (entity.getData() != null) {
                                                    if (getView() != null) {
                                                        getView().onCreateNext(entity.getData().getUrl(), entity.getData().getQrcodeId());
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
                                            // A failure of the image report closes the dialog.
                                            if (getView() != null) {
                                                getView().hideDialog();
                                            }
                                        }

                                        @Override
                                        public void onComplete() {}
                                    });
                        } else {
                            // A nonzero date code stops the image request before getImgUrlParam
                            // runs.
                            if (getView() != null) {
                                getView().hideDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in every other request method, a failed date request closes the
                        // view's dialog without any error detail.
                        if (getView() != null) {
                            getView().hideDialog();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
