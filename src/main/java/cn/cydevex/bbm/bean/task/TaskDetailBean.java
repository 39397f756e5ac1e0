package cn.cydevex.bbm.bean.task;

public class TaskDetailBean {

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

        private String adopt;
        private String adoptTime;
        private String adoptable;
        private AdoptorBean adoptor;
        private CompanyBean company;
        private CreatorBean creator;
        private String desc;
        private String dropReason;
        private String dropTime;
        private String dropable;
        private String editable;
        private String end;
        private ExecutorBean executor;
        private String id;
        private String start;
        private String status;
        private TaskPeriodBean taskPeriod;
        private TaskTypeBean taskType;
        private String title;
        private String valid;

        public String getAdopt() {
            return adopt;
        }

        public String getAdoptTime() {
            return adoptTime;
        }

        public String getAdoptable() {
            return adoptable;
        }

        public AdoptorBean getAdoptor() {
            return adoptor;
        }

        public CompanyBean getCompany() {
            return company;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public String getDesc() {
            return desc;
        }

        public String getDropReason() {
            return dropReason;
        }

        public String getDropTime() {
            return dropTime;
        }

        public String getDropable() {
            return dropable;
        }

        public String getEditable() {
            return editable;
        }

        public String getEnd() {
            return end;
        }

        public ExecutorBean getExecutor() {
            return executor;
        }

        public String getId() {
            return id;
        }

        public String getStart() {
            return start;
        }

        public String getStatus() {
            return status;
        }

        public TaskPeriodBean getTaskPeriod() {
            return taskPeriod;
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

            private String id;
            private String name;

            public String getId() {
                return id;
            }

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

        public static class CreatorBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ExecutorBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TaskPeriodBean {

            private String name;
            private int splitMax;
            private String splitMin;

            public String getName() {
                return name;
            }

            public int getSplitMax() {
                return splitMax;
            }

            public String getSplitMin() {
                return splitMin;
            }
        }

        public static class TaskTypeBean {

            private String name;
            private UserDepartmentBean userDepartment;

            public String getName() {
                return name;
            }

            public UserDepartmentBean getUserDepartment() {
                return userDepartment;
            }

            public static class UserDepartmentBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
