package cn.cydevex.bbm.bean.task;

import java.util.List;

public class TaskExecutorListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String done;
            private ExecutorBean executor;
            private String latestTaskPhaseDueDate;
            private String latestTaskPhaseTarget;
            private TaskBean task;
            private String taskPhaseCount;
            private String taskPhaseDuring;
            private String valid;

            public String getDone() {
                return done;
            }

            public ExecutorBean getExecutor() {
                return executor;
            }

            public String getLatestTaskPhaseDueDate() {
                return latestTaskPhaseDueDate;
            }

            public String getLatestTaskPhaseTarget() {
                return latestTaskPhaseTarget;
            }

            public TaskBean getTask() {
                return task;
            }

            public String getTaskPhaseCount() {
                return taskPhaseCount;
            }

            public String getTaskPhaseDuring() {
                return taskPhaseDuring;
            }

            public String getValid() {
                return valid;
            }

            public static class ExecutorBean {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class TaskBean {

                private AdoptorBean adoptor;
                private String createTime;
                private CreatorBean creator;
                private String desc;
                private String end;
                private String id;
                private String start;
                private TaskTypeBean taskType;

                public AdoptorBean getAdoptor() {
                    return adoptor;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public CreatorBean getCreator() {
                    return creator;
                }

                public String getDesc() {
                    return desc;
                }

                public String getEnd() {
                    return end;
                }

                public String getId() {
                    return id;
                }

                public String getStart() {
                    return start;
                }

                public TaskTypeBean getTaskType() {
                    return taskType;
                }

                public static class AdoptorBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                public static class CreatorBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                public static class TaskTypeBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
