package cn.cydevex.bbm.bean.task;

import java.util.List;

public class TaskListBean {

    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {

        private List<ItemsBean> items;
        private PagerBean pager;

        public List<ItemsBean> getItems() {
            return items;
        }

        public PagerBean getPager() {
            return pager;
        }

        public static class ItemsBean {

            private AdoptorBean adoptor;
            private CompanyBean company;
            private String end;
            private ExecutorBean executor;
            private String finishTime;
            private String id;
            private String isRead;
            private String latestPhaseDueDate;
            private String phaseCount;
            private String phaseCurrent;
            private String score;
            private double splitRate;
            private String start;
            private String status;
            private String statusText;
            private TaskPeriodBean taskPeriod;
            private List<TaskPhaseEndsObjsBean> taskPhaseEndsObjs;
            private TaskTypeBean taskType;
            private String title;
            private String valid;

            public AdoptorBean getAdoptor() {
                return adoptor;
            }

            public CompanyBean getCompany() {
                return company;
            }

            public String getEnd() {
                return end;
            }

            public ExecutorBean getExecutor() {
                return executor;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public String getId() {
                return id;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public String getLatestPhaseDueDate() {
                return latestPhaseDueDate;
            }

            public String getPhaseCount() {
                return phaseCount;
            }

            public String getPhaseCurrent() {
                return phaseCurrent;
            }

            public String getScore() {
                return score;
            }

            public double getSplitRate() {
                return splitRate;
            }

            public String getStart() {
                return start;
            }

            public String getStatus() {
                return status;
            }

            public String getStatusText() {
                return statusText;
            }

            public TaskPeriodBean getTaskPeriod() {
                return taskPeriod;
            }

            public List<TaskPhaseEndsObjsBean> getTaskPhaseEndsObjs() {
                return taskPhaseEndsObjs;
            }

            public TaskTypeBean getTaskType() {
                return taskType;
            }

            public String getTitle() {
                return title;
            }

            public String getValid() {
                return valid;
            }

            public static class AdoptorBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CompanyBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class ExecutorBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class TaskPeriodBean {

                private String name;
                private String score;
                private String splitMax;
                private String splitMin;

                public String getName() {
                    return name;
                }

                public String getScore() {
                    return score;
                }

                public String getSplitMax() {
                    return splitMax;
                }

                public String getSplitMin() {
                    return splitMin;
                }
            }

            public static class TaskPhaseEndsObjsBean {

                private String date;
                private int relate;

                public String getDate() {
                    return date;
                }

                public int getRelate() {
                    return relate;
                }
            }

            public static class TaskTypeBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class PagerBean {

            private int pages;

            public int getPages() {
                return pages;
            }
        }
    }
}
