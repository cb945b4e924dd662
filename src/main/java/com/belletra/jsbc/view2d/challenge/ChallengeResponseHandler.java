/*
 * Handles server replies for the challenge screen. Each reply is first checked with checkResponse,
 * and only a reply that passes is dispatched on its request id to task saving, rank processing, PK
 * processing, a notice dialog or a task count refresh. Parsing errors are printed and swallowed,
 * so they never escape onResponse. After the switch a shared tail refreshes the revenge notice and
 * clears isWaitingServer, but cases 10, 1302 and 12 can return early and skip it. State is shared
 * through Challenge's fields and through PersisitenceHelper's singleton and static dates.
 */
package com.belletra.jsbc.view2d.challenge;

import com.belletra.f3d.debug.Logger;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.json.JsonDecoder;
import com.belletra.jsbc.save.model.Tasks;
import com.belletra.jsbc.view2d.dialog.NoticeDialogBuilder;
import com.belletra.net.ResponseCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器响应处理类.
 */
class ChallengeResponseHandler implements ResponseCallback {
    final Challenge challenge;

    ChallengeResponseHandler(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onResponse(int requestId, JSONObject data) {
        // success stays false when checkResponse throws, which sends the reply straight to the
        // shared tail with no per-request handling.
        boolean success = false;
        try {
            success = challenge.checkResponse(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (success) {
            switch (requestId) {
                // Request 10 merges the server task list into the stored tasks by task id, then
                // redraws the task panel.
                case 10: // 处理请求所有任务
                    // 保存任务信息
                    challenge.isLoading = false;
                    JSONObject jsTasks = null;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        jsTasks = challenge.parseJsonObject(data);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // If parseJsonObject throws or yields null, the case ends at the return below,
                    // skipping the revenge notice refresh and the isWaitingServer reset.
                    if (jsTasks != null) {
                        String date = jsTasks.optString("tskTim");
                        try {
                            // If parsing fails, markDate keeps the value it held before, and a
                            // non-null old value is still copied to todayDate below.
                            PersisitenceHelper.markDate = df.parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (PersisitenceHelper.markDate != null) {
                            PersisitenceHelper.todayDate = PersisitenceHelper.markDate;
                        }
                        JSONArray jsArray = jsTasks.optJSONArray("tskLst");
                        if (jsArray != null && jsArray.length() > 0) {
                            // A stored task's taskId holds the server id, while its own id is the
                            // local key, so matching compares the server id against taskId.
                            List<Tasks> listmp = PersisitenceHelper.getInstance()
                                    .getTasks();
                            for (int j = 0; j < jsArray.length(); j++) {
                                try {
                                    Logger.log("Challenge",
                                            "processMessage array = "
                                                    + jsArray.get(j).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JsonDecoder decoder = null;
                                try {
                                    decoder = new JsonDecoder(Tasks.class,
                                            jsArray.get(j).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Tasks task = (Tasks) decoder.decode();
                                boolean isSave = false;
                                if (listmp != null && listmp.size() > 0) {
                                    for (int i = 0; i < listmp.size(); i++) {
                                        // Example: server task 7 matching a stored task with
                                        // taskId 7 and id 3 becomes taskId 7, id 3, keeps the
                                        // stored status and is updated; with no match it gets
                                        // taskId 7 and is saved as a new task.
                                        if (task.getId().equals(listmp.get(i)
                                                .getTaskId())) {
                                            task.setTaskId(task.getId());
                                            task.setId(listmp.get(i).getId());
                                            task.setStatus(listmp.get(i)
                                                    .getStatus());
                                            isSave = true;
                                            break;
                                        }
                                    }
                                }
                                if (isSave) {
                                    PersisitenceHelper.getInstance().updateTask(task);
                                } else {
                                    task.setTaskId(task.getId());
                                    PersisitenceHelper.getInstance().saveTask(task);
                                }
                            }
                        } else {
                            Logger.log("Challenge", "processMessage, emptyTasks()");
                        }
                        // The panel is redrawn and the count refreshed even when the server sent
                        // an empty task array.
                        this.challenge.taskPanel.showChallengeList();
                        this.challenge.taskPanel.showList();
                        this.challenge.refreshTaskCount();
                        break;
                    }
                    return;
                // Request 4 processes rank data without clearing isLoading, unlike requests 6 and
                // 2.
                case 4:
                    try {
                        challenge.processRankData(data);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    challenge.isLoading = false;
                    try {
                        challenge.processRankData(data);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                // Request 2 takes a true result from processRankData as the cue to prompt for a
                // first rename; any exception counts as false.
                case 2:
                    boolean requestServer;
                    challenge.isLoading = false;
                    try {
                        requestServer = challenge.processRankData(data);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        requestServer = false;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        requestServer = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                        requestServer = false;
                    }
                    // The list load time is recorded whether or not rank processing succeeded.
                    ChallengeTimeRecorder.recordListLoad(challenge.getApplicationContext());
                    if (requestServer) {
                        challenge.promptFirstRename();
                    }
                    // When no tasks are stored locally, the task list is requested from the
                    // server.
                    List<Tasks> tasks = PersisitenceHelper.getInstance().getTasks();
                    if (tasks == null || tasks.size() == 0) {
                        challenge.requestTasksInfo();
                    }
                    break;
                case 3:
                    // Request 3 closes the progress indicator before processing the PK result, so
                    // it closes even if processing throws.
                    Challenge.dismissProgress();
                    try {
                        challenge.processPk(data);
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 1302:
                    // Request 1302 shows at most one notice dialog; if one is already showing, the
                    // method returns and the tail is skipped.
                    if (challenge.rangeDialog != null && challenge.rangeDialog.isShowing()) {
                        return;
                    }
                    // A null or empty object shows nothing; otherwise the content field becomes
                    // the dialog body, and its negative button dismisses it through
                    // DialogDismissListener.
                    if (data != null && data.length() > 0) {
                        final String content = data.optString("content");
                        NoticeDialogBuilder builder = new NoticeDialogBuilder(challenge);
                        builder.setNegativeListener(new DialogDismissListener(this));
                        challenge.rangeDialog = builder.createDialog("", content, "20xx-xx-xx~20xx-xx-xx");
                        challenge.rangeDialog.show();
                    }
                    break;
                // Request 12 refreshes the task count only for non-null data; null data returns
                // without running the tail.
                case 12:
                    if (data != null) {
                        challenge.refreshTaskCount();
                        break;
                    }
                    return;
            }
        }
        // Reached for replies that failed the check, for request ids with no case, and for every
        // case that ends in break.
        challenge.updateRevengeNotice();
        challenge.isWaitingServer = false;
        Logger.log("Challenge", "processMessage,isWaitingServer:"
                + challenge.isWaitingServer);
    }
}
